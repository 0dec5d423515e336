// Stand-in for Minecraft's SharedConstants (not the real class): the game version of 1.20.1.
package net.minecraft;

public class SharedConstants {
    private static final WorldVersion CURRENT = new WorldVersion("1.20.1", 15, 15);

    /** getCurrentVersion */
    public static WorldVersion m_183709_() { return CURRENT; }
}
