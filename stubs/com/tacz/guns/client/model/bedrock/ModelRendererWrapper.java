// Stand-in for the gun mod's ModelRendererWrapper (not the real class): wraps a BedrockPart; rotation point = the part's pivot, offsets = the part's offsets.
package com.tacz.guns.client.model.bedrock;

public class ModelRendererWrapper {
    private final BedrockPart modelRenderer;

    public ModelRendererWrapper(BedrockPart modelRenderer) {
        this.modelRenderer = modelRenderer;
    }

    public BedrockPart getModelRenderer() {
        return modelRenderer;
    }

    public float getRotationPointX() {
        return modelRenderer.x;
    }

    public float getRotationPointY() {
        return modelRenderer.y;
    }

    public float getRotationPointZ() {
        return modelRenderer.z;
    }

    public void setOffsetX(float v) {
        modelRenderer.offsetX = v;
    }

    public void setOffsetY(float v) {
        modelRenderer.offsetY = v;
    }

    public void setOffsetZ(float v) {
        modelRenderer.offsetZ = v;
    }

    public void addOffsetX(float v) {
        modelRenderer.offsetX += v;
    }

    public void addOffsetY(float v) {
        modelRenderer.offsetY += v;
    }

    public void addOffsetZ(float v) {
        modelRenderer.offsetZ += v;
    }
}
