// Stand-in for the gun mod's ClientMessageRefitGun (not the real class): the client asks to fit the attachment in one inventory
// slot onto the gun in another; handled on the server at once, through the mod's install (server.mixin.MixinClientMessageRefitGun).
package com.tacz.guns.network.message;

import com.tacz.guns.api.item.attachment.AttachmentType;

import group.taczexpands.dist.AttachmentSwapper;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.NetworkEvent;

public class ClientMessageRefitGun {
    private final int attachmentSlotIndex;
    private final int gunSlotIndex;
    private final AttachmentType attachmentType;

    public ClientMessageRefitGun(int attachmentSlotIndex, int gunSlotIndex, AttachmentType attachmentType) {
        this.attachmentSlotIndex = attachmentSlotIndex;
        this.gunSlotIndex = gunSlotIndex;
        this.attachmentType = attachmentType;
    }

    public static void handle(ClientMessageRefitGun message, Supplier<NetworkEvent.Context> context) {
        ServerPlayer player = context.get().getSender();
        Inventory inventory = player.m_150109_();
        AttachmentSwapper.INSTANCE.replaceAttachment(message.attachmentType, inventory.m_8020_(message.attachmentSlotIndex), message.attachmentSlotIndex, inventory.m_8020_(message.gunSlotIndex), player, player.m_7500_(), inventory);
    }
}
