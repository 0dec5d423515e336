// Stand-in for the gun mod's IAttachment (not the real interface): an attachment item whose id is in the stack's tag.
package com.tacz.guns.api.item;

import com.tacz.guns.api.item.attachment.AttachmentType;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IAttachment {
    static IAttachment getIAttachmentOrNull(ItemStack stack) {
        if (stack == null) {
            return null;
        }
        return stack.m_41720_() instanceof IAttachment attachment ? attachment : null;
    }

    ResourceLocation getAttachmentId(ItemStack attachment);

    void setAttachmentId(ItemStack attachment, ResourceLocation attachmentId);

    AttachmentType getType(ItemStack attachment);
}
