// Stand-in for the gun mod's RenderDistance (not the real class): remembers when a GUI item render last happened.
package com.tacz.guns.util;

public final class RenderDistance {
    private static volatile long guiRenderTimestamp = -1;

    private RenderDistance() {
    }

    public static void markGuiRenderTimestamp() {
        guiRenderTimestamp = System.currentTimeMillis();
    }

    public static long getGuiRenderTimestamp() {
        return guiRenderTimestamp;
    }
}
