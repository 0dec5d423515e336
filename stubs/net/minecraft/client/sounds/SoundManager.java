// Stand-in for Minecraft's SoundManager (not the real class): registered sound events and the list of playing instances; no audio.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.ResourceLocation;

public class SoundManager {
    private final Map<ResourceLocation, WeighedSoundEvents> registry = new HashMap<>();
    private final List<SoundInstance> playing = new ArrayList<>();

    /** Host hook standing in for sounds.json loading. */
    public void registerEvent(ResourceLocation location, WeighedSoundEvents events) { registry.put(location, events); }

    /** getSoundEvent */
    public WeighedSoundEvents m_120384_(ResourceLocation location) { return registry.get(location); }

    /** play: resolves the instance; it plays only if it may and a sound was found */
    public void m_120367_(SoundInstance sound) {
        if (!sound.m_7767_()) return;
        sound.m_6775_(this);
        if (sound.m_5891_() == null) return;
        if (!playing.contains(sound)) playing.add(sound);
    }

    /** stop */
    public void m_120399_(SoundInstance sound) { playing.remove(sound); }

    /** isActive */
    public boolean m_120403_(SoundInstance sound) { return playing.contains(sound); }

    /** tick(paused): ticks tickable sounds and drops stopped ones */
    public void m_120389_(boolean paused) {
        if (paused) return;
        for (SoundInstance s : new ArrayList<>(playing)) {
            if (s instanceof TickableSoundInstance t) {
                if (!t.m_7801_()) t.m_7788_();
                if (t.m_7801_()) playing.remove(s);
            }
        }
    }

    public List<SoundInstance> getPlaying() { return playing; }
}
