// Stand-in for Minecraft's Weighted (not the real interface): a weighted choice of sounds.
package net.minecraft.client.sounds;

import net.minecraft.util.RandomSource;

public interface Weighted<T> {
    /** getWeight */
    int m_7789_();

    /** getSound */
    T m_6776_(RandomSource random);
}
