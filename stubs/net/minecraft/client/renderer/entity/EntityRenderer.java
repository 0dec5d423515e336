// Stand-in for Minecraft's EntityRenderer (not the real class): base of entity renderers; draws nothing itself.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import group.taczexpands.client.mixin.accessor.IAccessorEntityRenderer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public abstract class EntityRenderer<T extends Entity> implements IAccessorEntityRenderer {
    protected final EntityRenderDispatcher f_114476_; // entityRenderDispatcher
    private final Font font;
    protected float f_114477_;        // shadowRadius
    protected float f_114478_ = 1.0f; // shadowStrength

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.f_114476_ = context.m_174022_();
        this.font = context.m_174028_();
    }

    /** render: the base renderer only shows a name tag, and the stand-in has none to draw */
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
    }

    /** shouldShowName: the stand-in draws no name tags */
    protected boolean m_6512_(T entity) { return false; }

    /** getTextureLocation */
    public abstract ResourceLocation m_5478_(T entity);

    /** getRenderOffset */
    public Vec3 m_7860_(T entity, float partialTick) { return Vec3.f_82478_; }

    /** getFont */
    public Font m_114481_() { return font; }

    /** getBlockLightLevel: the stand-in has no light engine, so blocks are dark */
    @Override
    public int getBlockLightLevel(Entity entity, BlockPos pos) { return 0; }
}
