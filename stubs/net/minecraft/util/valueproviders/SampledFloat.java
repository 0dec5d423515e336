// Stand-in for Minecraft's SampledFloat (not the real interface): a float drawn from a random source.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

@FunctionalInterface
public interface SampledFloat {
    /** sample */
    float m_214084_(RandomSource random);
}
