// Stand-in for the gun mod's ClientAssetsManager (not the real class): plain maps of Bedrock model POJOs, animation assets (kept as Object)
// and resource packs by id, filled by the caller.
package com.tacz.guns.client.resource;

import com.tacz.guns.client.resource.pojo.PackInfo;
import com.tacz.guns.client.resource.pojo.model.BedrockModelPOJO;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ClientAssetsManager implements group.taczexpands.client.mixin.accessor.IAccessorClientAssetsManager {
    public static final ClientAssetsManager INSTANCE = new ClientAssetsManager();

    private final Map<ResourceLocation, BedrockModelPOJO> bedrockModels = new HashMap<>();
    private final Map<ResourceLocation, Object> bedrockAnimations = new HashMap<>();
    private final Map<ResourceLocation, Object> gltfAnimations = new HashMap<>();
    // pack id -> info; the mod reads it through its accessor mixin (IAccessorClientAssetsManager.getPacks)
    private final Map<String, PackInfo> packs = new LinkedHashMap<>();

    public BedrockModelPOJO getBedrockModelPOJO(ResourceLocation id) {
        return bedrockModels.get(id);
    }

    public void putBedrockModelPOJO(ResourceLocation id, BedrockModelPOJO pojo) {
        bedrockModels.put(id, pojo);
    }

    public Object getBedrockAnimations(ResourceLocation id) {
        return bedrockAnimations.get(id);
    }

    public void putBedrockAnimations(ResourceLocation id, Object animationFile) {
        bedrockAnimations.put(id, animationFile);
    }

    public Object getGltfAnimation(ResourceLocation id) {
        return gltfAnimations.get(id);
    }

    public void putGltfAnimation(ResourceLocation id, Object animation) {
        gltfAnimations.put(id, animation);
    }

    public Map<String, PackInfo> getPacks() {
        return packs;
    }
}
