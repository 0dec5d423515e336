// Stand-in for the gun mod's GunSmithTableScreen (not the real class): only its centered-text helper, which draws nothing and records the call.
package com.tacz.guns.client.gui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public final class GunSmithTableScreen {
    private static Component lastText;
    private static int lastX;
    private static int lastY;
    private static int lastColor;

    private GunSmithTableScreen() {
    }

    public static void drawModCenteredString(GuiGraphics graphics, Font font, Component text, int x, int y, int color) {
        lastText = text;
        lastX = x;
        lastY = y;
        lastColor = color;
    }

    public static Component getLastText() {
        return lastText;
    }

    public static int[] getLastPosition() {
        return new int[]{lastX, lastY};
    }

    public static int getLastColor() {
        return lastColor;
    }
}
