// Stand-in for Minecraft's GameRenderer (not the real class): the main camera, projection matrices and the built-in shaders.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexSorting;
import java.io.IOException;
import java.io.UncheckedIOException;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

public class GameRenderer implements group.taczexpands.client.mixin.accessor.IAccessorGameRenderer {
    private static ShaderInstance positionTexShader;
    private static ShaderInstance positionColorShader;

    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private final LightTexture lightTexture = new LightTexture();
    public final ShaderInstance f_172635_ = shader("blit_screen", DefaultVertexFormat.f_85819_); // blitShader
    private boolean renderHand = true;
    private float zoom = 1.0f;

    public GameRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

    private static ShaderInstance shader(String name, VertexFormat format) {
        try {
            return new ShaderInstance(null, name, format);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** getPositionTexShader */
    public static ShaderInstance m_172817_() {
        // Created on the first call here; in the game this static is only filled when shaders are
        // reloaded, and the stub's shader reads no files.
        if (positionTexShader == null) positionTexShader = shader("position_tex", DefaultVertexFormat.f_85817_);
        return positionTexShader;
    }

    /** getPositionColorShader */
    public static ShaderInstance m_172811_() {
        if (positionColorShader == null) positionColorShader = shader("position_color", DefaultVertexFormat.f_85815_);
        return positionColorShader;
    }

    /** getMainCamera */
    public Camera m_109153_() { return mainCamera; }

    public Camera getMainCamera() { return mainCamera; }

    /** lightTexture */
    public LightTexture m_109154_() { return lightTexture; }

    /** getProjectionMatrix(fov): perspective at the window's aspect ratio */
    public org.joml.Matrix4f m_253088_(double fov) {
        float aspect = (float) minecraft.m_91268_().m_85441_() / Math.max(1, minecraft.m_91268_().m_85442_());
        org.joml.Matrix4f m = new org.joml.Matrix4f();
        if (zoom != 1.0f) m.scale(zoom, zoom, 1.0f);
        // The far plane is fixed at 1024 here, where the game derives it from the render distance,
        // and the zoom only scales, without the game's zoom offset.
        return m.mul(new org.joml.Matrix4f().setPerspective((float) Math.toRadians(fov), aspect, 0.05f, 256.0f * 4.0f));
    }

    /** resetProjectionMatrix */
    public void m_252879_(org.joml.Matrix4f matrix) { RenderSystem.setProjectionMatrix(matrix, VertexSorting.f_276450_); }

    /** setRenderHand */
    public void m_172736_(boolean renderHand) { this.renderHand = renderHand; }

    /** The renderHand field (what IAccessorGameRenderer.getRenderHand would read). */
    @Override
    public boolean getRenderHand() { return renderHand; }
}
