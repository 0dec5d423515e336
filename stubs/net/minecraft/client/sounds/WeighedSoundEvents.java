// Stand-in for Minecraft's WeighedSoundEvents (not the real class): the sounds of one event, chosen by weight.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class WeighedSoundEvents implements Weighted<Sound> {
    private final List<Weighted<Sound>> list = new ArrayList<>();
    private final ResourceLocation location;
    private final String subtitle;

    public WeighedSoundEvents(ResourceLocation location, String subtitle) {
        this.location = location;
        this.subtitle = subtitle;
    }

    public ResourceLocation getLocation() { return location; }

    /** getSubtitle (kept as the plain key) */
    public String getSubtitleKey() { return subtitle; }

    /** addSound */
    public void m_120451_(Weighted<Sound> sound) { list.add(sound); }

    @Override
    public int m_7789_() {
        int total = 0;
        for (Weighted<Sound> w : list) total += w.m_7789_();
        return total;
    }

    /** getSound: null when the event has no sounds */
    public Sound m_213718_(RandomSource random) {
        int total = m_7789_();
        if (list.isEmpty() || total <= 0) return null;
        int pick = random.m_188503_(total);
        for (Weighted<Sound> w : list) {
            pick -= w.m_7789_();
            if (pick < 0) return w.m_6776_(random);
        }
        return null;
    }

    @Override
    public Sound m_6776_(RandomSource random) { return m_213718_(random); }
}
