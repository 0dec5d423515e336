// Stand-in for the gun mod's AmmoIndexPOJO (not the real class): plain preview settings that the mod's mixin adds to ammo index entries.
package com.tacz.guns.resource.pojo;

import group.taczexpands.common.accessor.IAccessorPreview;

/**
 * Mutable preview settings; until set, previewVisible is false, scale is 1, position is a
 * three-float zero array, and name and label are null.
 */
public class AmmoIndexPOJO implements IAccessorPreview {
    private boolean previewVisible;
    private float previewScale = 1.0f;
    private float[] previewPosition = new float[3];
    private String previewName;
    private String previewLabel;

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
