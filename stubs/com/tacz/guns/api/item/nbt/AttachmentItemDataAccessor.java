// Stand-in for the gun mod's AttachmentItemDataAccessor (not the real interface): reads and writes an attachment's id and zoom number in a CompoundTag.
package com.tacz.guns.api.item.nbt;

import com.tacz.guns.api.DefaultAssets;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface AttachmentItemDataAccessor {
    String ATTACHMENT_ID_TAG = "AttachmentId";
    String ZOOM_NUMBER_TAG = "ZoomNumber";

    /** The id in the tag, or DefaultAssets.EMPTY_ATTACHMENT_ID (that instance) when absent. */
    static ResourceLocation getAttachmentIdFromTag(CompoundTag tag) {
        if (tag == null || !tag.m_128441_(ATTACHMENT_ID_TAG)) {
            return DefaultAssets.EMPTY_ATTACHMENT_ID;
        }
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_(ATTACHMENT_ID_TAG));
        return id == null ? DefaultAssets.EMPTY_ATTACHMENT_ID : id;
    }

    static int getZoomNumberFromTag(CompoundTag tag) {
        if (tag == null || !tag.m_128441_(ZOOM_NUMBER_TAG)) {
            return 0;
        }
        return tag.m_128451_(ZOOM_NUMBER_TAG);
    }

    default ResourceLocation getAttachmentId(ItemStack attachment) {
        return getAttachmentIdFromTag(attachment.m_41783_());
    }

    default void setAttachmentId(ItemStack attachment, ResourceLocation attachmentId) {
        attachment.m_41784_().m_128359_(ATTACHMENT_ID_TAG, attachmentId.toString());
    }

    default int getZoomNumber(ItemStack attachment) {
        return getZoomNumberFromTag(attachment.m_41783_());
    }

    default void setZoomNumber(ItemStack attachment, int zoomNumber) {
        attachment.m_41784_().m_128405_(ZOOM_NUMBER_TAG, zoomNumber);
    }
}
