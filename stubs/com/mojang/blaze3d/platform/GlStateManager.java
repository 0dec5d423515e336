// Stand-in for Minecraft's GlStateManager (not the real class): keeps the GL state it is given; calls no GL.
package com.mojang.blaze3d.platform;

/**
 * Fields double as test probes: blitCount counts _glBlitFrameBuffer calls, which copy no pixels
 * here, unlike Minecraft's, and each mask, viewport or flag setter leaves its last argument
 * readable.
 */
public class GlStateManager {
    public static int readFramebuffer;
    public static int drawFramebuffer;
    public static int stencilMask = 0xFF;
    public static boolean depthTest;
    public static boolean depthMask = true;
    public static boolean blend;
    public static boolean[] colorMask = {true, true, true, true};
    public static int[] viewport = new int[4];
    public static int blitCount;

    public static void _glBindFramebuffer(int target, int framebuffer) {
        if (target == 0x8CA8) readFramebuffer = framebuffer;          // GL_READ_FRAMEBUFFER
        else if (target == 0x8CA9) drawFramebuffer = framebuffer;     // GL_DRAW_FRAMEBUFFER
        else { readFramebuffer = framebuffer; drawFramebuffer = framebuffer; }
    }

    public static void _glBlitFrameBuffer(int srcX0, int srcY0, int srcX1, int srcY1, int dstX0, int dstY0, int dstX1, int dstY1, int mask, int filter) {
        blitCount++;
    }

    public static void _stencilMask(int mask) { stencilMask = mask; }

    public static void _colorMask(boolean r, boolean g, boolean b, boolean a) { colorMask = new boolean[]{r, g, b, a}; }

    public static void _enableDepthTest() { depthTest = true; }

    public static void _disableDepthTest() { depthTest = false; }

    public static void _depthMask(boolean flag) { depthMask = flag; }

    public static void _viewport(int x, int y, int w, int h) { viewport = new int[]{x, y, w, h}; }

    public static void _enableBlend() { blend = true; }

    public static void _disableBlend() { blend = false; }

    public enum SourceFactor { CONSTANT_ALPHA, CONSTANT_COLOR, DST_ALPHA, DST_COLOR, ONE, ONE_MINUS_CONSTANT_ALPHA, ONE_MINUS_CONSTANT_COLOR, ONE_MINUS_DST_ALPHA, ONE_MINUS_DST_COLOR, ONE_MINUS_SRC_ALPHA, ONE_MINUS_SRC_COLOR, SRC_ALPHA, SRC_ALPHA_SATURATE, SRC_COLOR, ZERO }

    public enum DestFactor { CONSTANT_ALPHA, CONSTANT_COLOR, DST_ALPHA, DST_COLOR, ONE, ONE_MINUS_CONSTANT_ALPHA, ONE_MINUS_CONSTANT_COLOR, ONE_MINUS_DST_ALPHA, ONE_MINUS_DST_COLOR, ONE_MINUS_SRC_ALPHA, ONE_MINUS_SRC_COLOR, SRC_ALPHA, SRC_COLOR, ZERO }
}
