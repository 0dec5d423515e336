// Stand-in for the gun mod's RenderHelper (not the real class): only a flag for the item-entity stencil test; nothing is drawn.
package com.tacz.guns.util;

public final class RenderHelper {
    private static boolean itemEntityStencilTest;

    private RenderHelper() {
    }

    public static void enableItemEntityStencilTest() {
        itemEntityStencilTest = true;
    }

    public static void disableItemEntityStencilTest() {
        itemEntityStencilTest = false;
    }

    public static boolean isItemEntityStencilTestEnabled() {
        return itemEntityStencilTest;
    }
}
