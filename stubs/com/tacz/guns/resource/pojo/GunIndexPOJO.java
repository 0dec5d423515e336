// Stand-in for the gun mod's GunIndexPOJO (not the real class): plain gun index fields plus the ones the mod's mixins add
// (allowed attachment ids, visible/locked flags, preview settings).
package com.tacz.guns.resource.pojo;

import group.taczexpands.common.accessor.IAccessorGunIndexPOJO;
import group.taczexpands.common.accessor.IAccessorMiscPOJO;
import group.taczexpands.common.accessor.IAccessorPreview;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable fields with setters: visible starts true, locked and previewVisible false, previewScale
 * 1, previewPosition three zeros, and name and label null. The getters hand out the stored list
 * and array, so edits to them change this index.
 */
public class GunIndexPOJO implements IAccessorGunIndexPOJO, IAccessorMiscPOJO, IAccessorPreview {
    private List<String> allowedAttachmentIds = new ArrayList<>();
    private boolean visible = true;
    private boolean locked;
    private boolean previewVisible;
    private float previewScale = 1.0f;
    private float[] previewPosition = new float[3];
    private String previewName;
    private String previewLabel;

    @Override
    public List<String> getAllowedAttachmentIds() {
        return allowedAttachmentIds;
    }

    public void setAllowedAttachmentIds(List<String> ids) {
        this.allowedAttachmentIds = ids;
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

    @Override
    public boolean isPreviewVisible() {
        return previewVisible;
    }

    public void setPreviewVisible(boolean previewVisible) {
        this.previewVisible = previewVisible;
    }

    @Override
    public float getPreviewScale() {
        return previewScale;
    }

    public void setPreviewScale(float previewScale) {
        this.previewScale = previewScale;
    }

    @Override
    public float[] getPreviewPosition() {
        return previewPosition;
    }

    public void setPreviewPosition(float[] previewPosition) {
        this.previewPosition = previewPosition;
    }

    @Override
    public String getPreviewName() {
        return previewName;
    }

    public void setPreviewName(String previewName) {
        this.previewName = previewName;
    }

    @Override
    public String getPreviewLabel() {
        return previewLabel;
    }

    public void setPreviewLabel(String previewLabel) {
        this.previewLabel = previewLabel;
    }
}
