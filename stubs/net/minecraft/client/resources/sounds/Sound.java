// Stand-in for Minecraft's Sound (not the real class): one sound file entry of a sound event.
package net.minecraft.client.resources.sounds;

import net.minecraft.client.sounds.Weighted;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.SampledFloat;

public class Sound implements Weighted<Sound> {
    public static final FileToIdConverter f_243695_ = new FileToIdConverter("sounds", ".ogg"); // SOUND_LISTER
    private final ResourceLocation location;
    private final SampledFloat volume;
    private final SampledFloat pitch;
    private final int weight;
    private final Type type;
    private final boolean stream;
    private final boolean preload;
    private final int attenuationDistance;

    public Sound(String location, SampledFloat volume, SampledFloat pitch, int weight, Type type, boolean stream, boolean preload, int attenuationDistance) {
        this.location = new ResourceLocation(location);
        this.volume = volume;
        this.pitch = pitch;
        this.weight = weight;
        this.type = type;
        this.stream = stream;
        this.preload = preload;
        this.attenuationDistance = attenuationDistance;
    }

    /** getLocation */
    public ResourceLocation m_119787_() { return location; }

    /** getPath: sounds/<path>.ogg of the location */
    public ResourceLocation m_119790_() { return f_243695_.m_245698_(location); }

    /** getVolume */
    public SampledFloat m_235146_() { return volume; }

    /** getPitch */
    public SampledFloat m_235147_() { return pitch; }

    @Override public int m_7789_() { return weight; }

    @Override public Sound m_6776_(RandomSource random) { return this; }

    /** getType */
    public Type m_119795_() { return type; }

    /** shouldStream */
    public boolean m_119796_() { return stream; }

    /** shouldPreload */
    public boolean m_119797_() { return preload; }

    /** getAttenuationDistance */
    public int m_119798_() { return attenuationDistance; }

    @Override
    public String toString() { return "Sound[" + location + "]"; }

    /**
     * Minecraft's Type also carries the JSON names "file" and "event" and a lookup by name; this
     * enum has neither.
     */
    public enum Type { FILE, SOUND_EVENT }
}
