// Stand-in for Minecraft's SoundEvent (not the real class): a sound id and its range.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;
    private final float range;
    private final boolean fixedRange;

    private SoundEvent(ResourceLocation location, float range, boolean fixedRange) {
        this.location = location;
        this.range = range;
        this.fixedRange = fixedRange;
    }

    /** createVariableRangeEvent */
    public static SoundEvent m_262824_(ResourceLocation location) { return new SoundEvent(location, 16.0f, false); }
    /** createFixedRangeEvent */
    public static SoundEvent m_262856_(ResourceLocation location, float range) { return new SoundEvent(location, range, true); }

    /** getLocation */
    public ResourceLocation m_11660_() { return location; }
    public ResourceLocation getLocation() { return location; }
    /** getRange(volume) */
    public float m_215668_(float volume) { return fixedRange ? range : (volume > 1.0f ? 16.0f * volume : 16.0f); }

    @Override
    public String toString() { return "SoundEvent{" + location + "}"; }
}
