// Stand-in for the gun mod's BedrockAnimatedModel (not the real class): keeps its model POJO and version, indexes the POJO's bones by name,
// and holds the set of parts to render (filled by the caller); renders nothing.
package com.tacz.guns.client.model;

import com.tacz.guns.client.model.bedrock.BedrockPart;
import com.tacz.guns.client.resource.pojo.model.BedrockModelPOJO;
import com.tacz.guns.client.resource.pojo.model.BedrockVersion;
import com.tacz.guns.client.resource.pojo.model.BonesItem;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BedrockAnimatedModel {
    private final BedrockModelPOJO pojo;
    private final BedrockVersion version;
    private final Map<String, BonesItem> indexBones = new HashMap<>();
    private final Set<BedrockPart> shouldRender = new LinkedHashSet<>();

    public BedrockAnimatedModel(BedrockModelPOJO pojo, BedrockVersion version) {
        this.pojo = pojo;
        this.version = version;
        List<BonesItem> bones = null;
        if (pojo != null) {
            if (version == BedrockVersion.NEW && pojo.getGeometryModelNew() != null) {
                bones = pojo.getGeometryModelNew().getBones();
            } else if (version == BedrockVersion.LEGACY && pojo.getGeometryModelLegacy() != null) {
                bones = pojo.getGeometryModelLegacy().getBones();
            }
        }
        if (bones != null) {
            for (BonesItem bone : bones) {
                indexBones.put(bone.getName(), bone);
            }
        }
    }

    /** render(pose, display context, render type, light, overlay): the stand-in draws nothing */
    public void render(com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.world.item.ItemDisplayContext context,
                       net.minecraft.client.renderer.RenderType renderType, int light, int overlay) {
    }

    public BedrockModelPOJO getPojo() {
        return pojo;
    }

    public BedrockVersion getVersion() {
        return version;
    }

    public Map<String, BonesItem> getIndexBones() {
        return indexBones;
    }

    public Set<BedrockPart> getShouldRender() {
        return shouldRender;
    }
}
