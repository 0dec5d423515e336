// Stand-in for the gun mod's GunData (not the real class): plain gun fields (ammo, magazine, bullet, bolt, recoil, inaccuracy, attachments,
// fire modes), plus the extra options config the mod's mixin attaches.
package com.tacz.guns.resource.pojo.data.gun;

import com.tacz.guns.api.gun.FireMode;
import com.tacz.guns.api.item.attachment.AttachmentType;

import group.taczexpands.common.accessor.IAccessorGunData;
import group.taczexpands.dist.GunOptionsConfig;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Mutable gun fields with setters. The maps, lists, bullet, recoil and burst data start empty or
 * default, while ammoId, bolt, extendedMagAmmoAmount and gunExtra start null. Getters return the
 * stored objects, so editing a returned map or list changes this data. burstData has no setter.
 */
public class GunData implements IAccessorGunData {
    private ResourceLocation ammoId;
    private int ammoAmount;
    private int[] extendedMagAmmoAmount;
    private BulletData bulletData = new BulletData();
    private Bolt bolt;
    private GunRecoil recoil = new GunRecoil();
    private Map<InaccuracyType, Float> inaccuracy = new EnumMap<>(InaccuracyType.class);
    private Map<AttachmentType, ResourceLocation> builtInAttachments = new HashMap<>();
    private List<AttachmentType> allowAttachments = new ArrayList<>();
    private List<FireMode> fireModeSet = new ArrayList<>();
    private BurstData burstData = new BurstData();
    private transient GunOptionsConfig gunExtra;

    public ResourceLocation getAmmoId() {
        return ammoId;
    }

    public void setAmmoId(ResourceLocation ammoId) {
        this.ammoId = ammoId;
    }

    public int getAmmoAmount() {
        return ammoAmount;
    }

    public void setAmmoAmount(int ammoAmount) {
        this.ammoAmount = ammoAmount;
    }

    public int[] getExtendedMagAmmoAmount() {
        return extendedMagAmmoAmount;
    }

    public void setExtendedMagAmmoAmount(int[] extendedMagAmmoAmount) {
        this.extendedMagAmmoAmount = extendedMagAmmoAmount;
    }

    public BulletData getBulletData() {
        return bulletData;
    }

    public void setBulletData(BulletData bulletData) {
        this.bulletData = bulletData;
    }

    public Bolt getBolt() {
        return bolt;
    }

    public void setBolt(Bolt bolt) {
        this.bolt = bolt;
    }

    public GunRecoil getRecoil() {
        return recoil;
    }

    public void setRecoil(GunRecoil recoil) {
        this.recoil = recoil;
    }

    public Map<InaccuracyType, Float> getInaccuracy() {
        return inaccuracy;
    }

    public void setInaccuracy(Map<InaccuracyType, Float> inaccuracy) {
        this.inaccuracy = inaccuracy;
    }

    public Map<AttachmentType, ResourceLocation> getBuiltInAttachments() {
        return builtInAttachments;
    }

    public void setBuiltInAttachments(Map<AttachmentType, ResourceLocation> builtInAttachments) {
        this.builtInAttachments = builtInAttachments;
    }

    public List<AttachmentType> getAllowAttachments() {
        return allowAttachments;
    }

    public void setAllowAttachments(List<AttachmentType> allowAttachments) {
        this.allowAttachments = allowAttachments;
    }

    public List<FireMode> getFireModeSet() {
        return fireModeSet;
    }

    public void setFireModeSet(List<FireMode> fireModeSet) {
        this.fireModeSet = fireModeSet;
    }

    public BurstData getBurstData() {
        return burstData;
    }

    @Override
    public GunOptionsConfig getGunExtra() {
        return gunExtra;
    }

    public void setGunExtra(GunOptionsConfig gunExtra) {
        this.gunExtra = gunExtra;
    }
}
