// Stand-in for Minecraft's Lighting (not the real class): remembers which light setup was chosen last.
package com.mojang.blaze3d.platform;

public class Lighting {
    public static String current = "none";

    /** setupFor3DItems */
    public static void m_84930_() { current = "3d_items"; }

    /** setupForFlatItems */
    public static void m_84931_() { current = "flat_items"; }
}
