// Stand-in for the gun mod's attachment item (not the real class): id and zoom in the stack's tag; the slot type comes from the registered attachment index.
package com.tacz.guns.item;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAttachment;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.api.item.nbt.AttachmentItemDataAccessor;
import com.tacz.guns.resource.index.CommonAttachmentIndex;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class AttachmentItem extends Item implements IAttachment, AttachmentItemDataAccessor {
    public AttachmentItem() {
        super(new Item.Properties());
    }

    @Override
    public ResourceLocation getAttachmentId(ItemStack attachment) {
        return AttachmentItemDataAccessor.super.getAttachmentId(attachment);
    }

    @Override
    public void setAttachmentId(ItemStack attachment, ResourceLocation attachmentId) {
        AttachmentItemDataAccessor.super.setAttachmentId(attachment, attachmentId);
    }

    /** NONE when no index is registered for the id. */
    @Override
    public AttachmentType getType(ItemStack attachment) {
        return TimelessAPI.getCommonAttachmentIndex(getAttachmentId(attachment))
                .map(CommonAttachmentIndex::getType)
                .orElse(AttachmentType.NONE);
    }
}
