// Stand-in for the gun mod's BedrockPart (not the real class): a named model part in a tree (parent/children) with a pivot and an animation
// offset; translateAndRotateAndScale applies only the translation (pivot/16 + offset) to the pose stack, no rotation or scale.
package com.tacz.guns.client.model.bedrock;

import com.mojang.blaze3d.vertex.PoseStack;

import group.taczexpands.client.mixin.accessor.IAccessorBedrockPart;

import java.util.ArrayList;
import java.util.List;

public class BedrockPart implements IAccessorBedrockPart {
    public String name;
    public BedrockPart parent;
    public final List<BedrockPart> children = new ArrayList<>();
    public float x;
    public float y;
    public float z;
    public float offsetX;
    public float offsetY;
    public float offsetZ;

    public BedrockPart(String name) {
        this.name = name;
    }

    @Override
    public void setParent(BedrockPart parent) {
        this.parent = parent;
    }

    /** Adds a child and makes this part its parent. */
    public void addChild(BedrockPart child) {
        children.add(child);
        child.parent = this;
    }

    public void translateAndRotateAndScale(PoseStack poseStack) {
        poseStack.m_252880_(x / 16.0f + offsetX, y / 16.0f + offsetY, z / 16.0f + offsetZ);
    }
}
