// Stand-in for Minecraft's LevelRenderer (not the real class): remembers the frustum and counts level renders; draws nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;

public class LevelRenderer {
    private final Minecraft minecraft;
    private RenderTarget entityTarget;
    private boolean showEntityOutlines;
    public Vec3 cullCameraPosition;
    public Matrix4f cullProjection;
    public int renderCount;

    public LevelRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

    /** prepareCullFrustum */
    public void m_253210_(PoseStack poseStack, Vec3 cameraPosition, Matrix4f projection) {
        this.cullCameraPosition = cameraPosition;
        this.cullProjection = new Matrix4f(projection);
    }

    /** renderLevel: draws nothing; counts, and posts the last render stage as Forge does at its end */
    public void m_109599_(PoseStack poseStack, float partialTick, long finishNanoTime, boolean renderBlockOutline, Camera camera,
                          GameRenderer gameRenderer, LightTexture lightTexture, Matrix4f projection) {
        renderCount++;
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.RenderLevelStageEvent(
                net.minecraftforge.client.event.RenderLevelStageEvent.Stage.AFTER_LEVEL, this, poseStack, projection, 0, partialTick, camera));
    }

    /** doEntityOutline: draws the entity outline target onto the screen (the stand-in draws nothing) */
    public void m_109769_() {
        // as the mod's mixin does here, in place of the game's drawing (group.taczexpands.client.mixin.MixinLevelRenderer)
        group.taczexpands.dist.FramebufferStencilRenderer.INSTANCE.renderItemStencilOverlay(this);
    }

    /** shouldShowEntityOutlines */
    public boolean m_109817_() { return showEntityOutlines && entityTarget != null; }

    /** entityTarget */
    public RenderTarget m_109827_() { return entityTarget; }

    /** Host hook: turn the entity-outline pass on with its target (or off with null). */
    public void setEntityOutlines(RenderTarget target) {
        this.entityTarget = target;
        this.showEntityOutlines = target != null;
    }
}
