// Stand-in for Minecraft's MobEffect (not the real class): a status effect type (beneficial/harmful, colour).
package net.minecraft.world.effect;

public class MobEffect {
    private final boolean beneficial;
    private final int color;

    public MobEffect(boolean beneficial, int color) {
        this.beneficial = beneficial;
        this.color = color;
    }

    /** isBeneficial */
    public boolean m_19486_() { return beneficial; }
    /** getColor */
    public int m_19484_() { return color; }
}
