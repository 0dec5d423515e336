// Stand-in for the gun mod's TimelessAPI (not the real class): look-ups in plain maps that a run fills with the register methods.
package com.tacz.guns.api;

import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.resource.GunDisplayInstance;
import com.tacz.guns.client.resource.index.ClientAttachmentIndex;
import com.tacz.guns.resource.index.CommonAmmoIndex;
import com.tacz.guns.resource.index.CommonAttachmentIndex;
import com.tacz.guns.resource.index.CommonGunIndex;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class TimelessAPI {
    private static final Map<ResourceLocation, CommonGunIndex> COMMON_GUNS = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, CommonAttachmentIndex> COMMON_ATTACHMENTS = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, CommonAmmoIndex> COMMON_AMMO = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, ClientAttachmentIndex> CLIENT_ATTACHMENTS = new ConcurrentHashMap<>();
    // keyed by gun id
    private static final Map<ResourceLocation, GunDisplayInstance> GUN_DISPLAYS = new ConcurrentHashMap<>();

    private TimelessAPI() {
    }

    public static Optional<CommonGunIndex> getCommonGunIndex(ResourceLocation gunId) {
        return gunId == null ? Optional.empty() : Optional.ofNullable(COMMON_GUNS.get(gunId));
    }

    public static Optional<CommonAttachmentIndex> getCommonAttachmentIndex(ResourceLocation attachmentId) {
        return attachmentId == null ? Optional.empty() : Optional.ofNullable(COMMON_ATTACHMENTS.get(attachmentId));
    }

    public static Optional<CommonAmmoIndex> getCommonAmmoIndex(ResourceLocation ammoId) {
        return ammoId == null ? Optional.empty() : Optional.ofNullable(COMMON_AMMO.get(ammoId));
    }

    public static Optional<ClientAttachmentIndex> getClientAttachmentIndex(ResourceLocation attachmentId) {
        return attachmentId == null ? Optional.empty() : Optional.ofNullable(CLIENT_ATTACHMENTS.get(attachmentId));
    }

    /** The display registered for the gun id stored on the stack; empty for non-guns. */
    public static Optional<GunDisplayInstance> getGunDisplay(ItemStack stack) {
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun == null) {
            return Optional.empty();
        }
        return Optional.ofNullable(GUN_DISPLAYS.get(gun.getGunId(stack)));
    }

    public static void registerCommonGunIndex(ResourceLocation gunId, CommonGunIndex index) {
        COMMON_GUNS.put(gunId, index);
    }

    public static void registerCommonAttachmentIndex(ResourceLocation attachmentId, CommonAttachmentIndex index) {
        COMMON_ATTACHMENTS.put(attachmentId, index);
    }

    public static void registerCommonAmmoIndex(ResourceLocation ammoId, CommonAmmoIndex index) {
        COMMON_AMMO.put(ammoId, index);
    }

    public static void registerClientAttachmentIndex(ResourceLocation attachmentId, ClientAttachmentIndex index) {
        CLIENT_ATTACHMENTS.put(attachmentId, index);
    }

    public static void registerGunDisplay(ResourceLocation gunId, GunDisplayInstance display) {
        GUN_DISPLAYS.put(gunId, display);
    }

    public static void clear() {
        COMMON_GUNS.clear();
        COMMON_ATTACHMENTS.clear();
        COMMON_AMMO.clear();
        CLIENT_ATTACHMENTS.clear();
        GUN_DISPLAYS.clear();
    }
}
