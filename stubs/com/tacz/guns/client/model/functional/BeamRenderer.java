// Stand-in for the gun mod's BeamRenderer (not the real class): the laser beam render of the held gun, which draws nothing of its own,
// and the laser beam render type holder (one plain render type).
package com.tacz.guns.client.model.functional;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.tacz.guns.client.model.bedrock.BedrockPart;

import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public final class BeamRenderer {
    private BeamRenderer() {
    }

    /** The beam of the laser item on the gun, drawn at the end of the path of parts that leads to the beam's bone. */
    public static void renderLaserBeam(ItemStack gun, ItemStack laser, PoseStack poseStack, ItemDisplayContext transformType, List<BedrockPart> path) {
        // as the mod's mixin does here, in place of the gun mod's beam (group.taczexpands.client.mixin.MixinBeamRenderer)
        group.taczexpands.dist.FlashlightRenderer.INSTANCE.renderHeldGun(gun, laser, poseStack, transformType, path);
        group.taczexpands.dist.LaserBeamRenderer.renderLaser(gun, laser, poseStack, transformType, path);
    }

    public static final class LaserBeamRenderState {
        private static final RenderType laserBeam = RenderType.m_173215_("laser_beam", DefaultVertexFormat.f_85812_,
                VertexFormat.Mode.QUADS, 256, false, true, RenderType.CompositeState.m_110628_().m_110691_(false));

        private LaserBeamRenderState() {
        }

        public static RenderType getLaserBeam() {
            return laserBeam;
        }
    }
}
