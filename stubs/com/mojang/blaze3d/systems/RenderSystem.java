// Stand-in for Minecraft's RenderSystem (not the real class): keeps matrices, shader, colour and flags; draws nothing.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.pipeline.RenderCall;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexSorting;
import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Depth and blend toggles go to the GlStateManager fields, while depth function, stencil, scissor,
 * blend factors, shader, textures, colour and matrices are only stored here and handed back by the
 * getters, with no GL call behind any of them.
 */
public final class RenderSystem {
    private static Matrix4f projectionMatrix = new Matrix4f();
    private static VertexSorting vertexSorting = VertexSorting.f_276450_;
    private static final Matrix4f modelViewMatrix = new Matrix4f();
    private static Matrix3f inverseViewRotationMatrix = new Matrix3f();
    private static Supplier<ShaderInstance> shader;
    private static final ResourceLocation[] shaderTextures = new ResourceLocation[12];
    private static final float[] shaderColor = {1.0f, 1.0f, 1.0f, 1.0f};
    public static boolean scissor;
    public static int[] scissorBox = new int[4];
    public static int depthFunc = 0x0203; // GL_LEQUAL
    public static int[] stencilFunc = new int[3];
    public static int[] stencilOp = new int[3];
    public static Object[] blendFunc = new Object[4];

    private RenderSystem() {
    }

    /**
     * Empty in this stub, whereas Minecraft's version throws when called off the render thread.
     */
    public static void assertOnRenderThread() {
    }

    public static void assertOnRenderThreadOrInit() {
    }

    /** No separate render thread in the stand-in: the call runs at once. */
    public static void recordRenderCall(RenderCall call) { call.execute(); }

    public static Tesselator renderThreadTesselator() { return Tesselator.m_85913_(); }

    public static void disableDepthTest() { GlStateManager._disableDepthTest(); }

    public static void enableDepthTest() { GlStateManager._enableDepthTest(); }

    public static void depthMask(boolean flag) { GlStateManager._depthMask(flag); }

    public static void depthFunc(int func) { depthFunc = func; }

    public static void enableBlend() { GlStateManager._enableBlend(); }

    public static void disableBlend() { GlStateManager._disableBlend(); }

    public static void defaultBlendFunc() {
        blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
    }

    public static void blendFunc(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) {
        blendFunc = new Object[]{src, dst, src, dst};
    }

    public static void blendFuncSeparate(GlStateManager.SourceFactor srcColor, GlStateManager.DestFactor dstColor,
                                         GlStateManager.SourceFactor srcAlpha, GlStateManager.DestFactor dstAlpha) {
        blendFunc = new Object[]{srcColor, dstColor, srcAlpha, dstAlpha};
    }

    public static void stencilFunc(int func, int ref, int mask) { stencilFunc = new int[]{func, ref, mask}; }

    public static void stencilOp(int sFail, int dpFail, int dpPass) { stencilOp = new int[]{sFail, dpFail, dpPass}; }

    public static void enableScissor(int x, int y, int w, int h) {
        scissor = true;
        scissorBox = new int[]{x, y, w, h};
    }

    public static void disableScissor() { scissor = false; }

    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier; }

    public static ShaderInstance getShader() { return shader == null ? null : shader.get(); }

    public static void setShaderTexture(int unit, ResourceLocation texture) { shaderTextures[unit] = texture; }

    public static ResourceLocation getShaderTextureLocation(int unit) { return shaderTextures[unit]; }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static float[] getShaderColor() { return shaderColor; }

    public static Matrix4f getProjectionMatrix() { return projectionMatrix; }

    public static void setProjectionMatrix(Matrix4f matrix, VertexSorting sorting) {
        projectionMatrix = new Matrix4f(matrix);
        vertexSorting = sorting;
    }

    public static VertexSorting getVertexSorting() { return vertexSorting; }

    public static Matrix4f getModelViewMatrix() { return modelViewMatrix; }

    public static void applyModelViewMatrix() {
    }

    public static Matrix3f getInverseViewRotationMatrix() { return inverseViewRotationMatrix; }

    public static void setInverseViewRotationMatrix(Matrix3f matrix) { inverseViewRotationMatrix = new Matrix3f(matrix); }
}
