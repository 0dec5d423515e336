// Stand-in for the gun mod's AttachmentIndexPOJO (not the real class): the attachment's slot type (settable, as the mod's accessor mixin allows)
// and the visible/locked flags the mod's mixin adds.
package com.tacz.guns.resource.pojo;

import com.tacz.guns.api.item.attachment.AttachmentType;

import group.taczexpands.common.accessor.IAccessorMiscPOJO;
import group.taczexpands.common.mixin.accessor.IAccessorAttachmentIndexPOJO;

public class AttachmentIndexPOJO implements IAccessorAttachmentIndexPOJO, IAccessorMiscPOJO {
    private AttachmentType type;
    private boolean visible = true;
    private boolean locked;

    public AttachmentType getType() {
        return type;
    }

    @Override
    public void setType(AttachmentType attachmentType) {
        this.type = attachmentType;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
