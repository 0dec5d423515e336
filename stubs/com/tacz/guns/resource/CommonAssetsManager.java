// Stand-in for the gun mod's CommonAssetsManager (not the real class): the shared Gson and plain maps of ammo entries and gun info tables by id.
package com.tacz.guns.resource;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import group.taczexpands.common.accessor.IAccessorCommonDataManager;
import group.taczexpands.dist.AttachmentRef;
import group.taczexpands.dist.ReferenceTable;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Lookups see only what putAmmoEntry and putGunInfo stored, and set swaps the shared instance; the
 * gun mod's manager instead fills its data from data packs on resource reload.
 */
public class CommonAssetsManager implements ICommonResourceProvider, IAccessorCommonDataManager {
    // ResourceLocation is read from and written as its "namespace:path" string
    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(ResourceLocation.class,
                    (JsonDeserializer<ResourceLocation>) (json, type, ctx) -> new ResourceLocation(json.getAsString()))
            .registerTypeAdapter(ResourceLocation.class,
                    (JsonSerializer<ResourceLocation>) (src, type, ctx) -> new JsonPrimitive(src.toString()))
            .create();

    private static CommonAssetsManager instance = new CommonAssetsManager();

    private final Map<ResourceLocation, AttachmentRef> ammoEntries = new HashMap<>();
    private final Map<ResourceLocation, ReferenceTable> gunInfos = new HashMap<>();

    public static CommonAssetsManager get() {
        return instance;
    }

    public static void set(CommonAssetsManager manager) {
        instance = manager;
    }

    @Override
    public AttachmentRef getAmmoEntry(ResourceLocation ammoId) {
        return ammoEntries.get(ammoId);
    }

    public void putAmmoEntry(ResourceLocation ammoId, AttachmentRef entry) {
        ammoEntries.put(ammoId, entry);
    }

    @Override
    public ReferenceTable getGunInfo(ResourceLocation gunId) {
        return gunInfos.get(gunId);
    }

    public void putGunInfo(ResourceLocation gunId, ReferenceTable table) {
        gunInfos.put(gunId, table);
    }
}
