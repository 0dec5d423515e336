// Stand-in for the gun mod's FirstPersonRenderGunEvent (not the real class): the first-person gun render handler, which draws no model here.
package com.tacz.guns.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.client.model.functional.BeamRenderer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class FirstPersonRenderGunEvent {
    /** Called when a different item appears in the same hotbar slot. */
    private static void onItemChangedInSameSlot(ItemStack stack) {
    }

    /**
     * The first-person render of the local player's held gun, each frame after the level: the laser attachment on the gun has its
     * beam rendered (with no model here, the path to the beam's bone is empty).
     */
    public static void renderHand(PoseStack poseStack) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null || !Minecraft.m_91087_().f_91066_.m_92176_().m_90612_()) return;
        ItemStack gun = player.m_21205_();
        IGun iGun = IGun.getIGunOrNull(gun);
        if (iGun == null) return;
        ItemStack laser = iGun.getAttachment(gun, AttachmentType.LASER);
        if (!laser.m_41619_()) BeamRenderer.renderLaserBeam(gun, laser, poseStack, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, List.of());
    }
}
