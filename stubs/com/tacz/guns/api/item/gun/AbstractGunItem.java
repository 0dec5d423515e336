// Stand-in for the gun mod's AbstractGunItem (not the real class): a gun item keeping its data in the stack's CompoundTag; no shooting logic.
package com.tacz.guns.api.item.gun;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.gun.FireMode;
import com.tacz.guns.api.item.IAttachment;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.api.item.builder.AmmoItemBuilder;
import com.tacz.guns.api.item.nbt.AttachmentItemDataAccessor;
import com.tacz.guns.entity.shooter.ShooterDataHolder;
import com.tacz.guns.init.ModItems;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemHandlerHelper;

/**
 * Each piece of gun state is a key in the stack's tag, and each attachment slot holds a shallow
 * copy of the attachment stack's tag under the prefix plus the slot name, so getAttachment
 * rebuilds a fresh ModItems.ATTACHMENT stack from it. Reads treat a missing tag or key as empty:
 * EMPTY_GUN_ID, zero rounds, no barrel round, UNKNOWN fire mode (also for an unknown name), and
 * null for the NONE slot. Built-in ids, allowed slots and the ammo id come from the registered gun
 * index, and dropAllAmmo empties the magazine even when no ammo id is found.
 */
public abstract class AbstractGunItem extends Item implements IGun {
    public static final String GUN_ID_TAG = "GunId";
    public static final String AMMO_COUNT_TAG = "GunCurrentAmmoCount";
    public static final String BULLET_IN_BARREL_TAG = "HasBulletInBarrel";
    public static final String FIRE_MODE_TAG = "GunFireMode";
    // attachments are stored as the attachment stack's tag under this prefix + the slot name
    public static final String ATTACHMENT_TAG_PREFIX = "Attachment";

    protected AbstractGunItem(Item.Properties properties) {
        super(properties);
    }

    /** No attachment modifiers are modelled: the default value is returned. */
    public <T> T modifyProperty(ShooterDataHolder holder, ItemStack gunItem, LivingEntity shooter, String key, Class<T> type, T defaultValue) {
        return defaultValue;
    }

    @Override
    public ResourceLocation getGunId(ItemStack gun) {
        CompoundTag tag = gun.m_41783_();
        if (tag == null || !tag.m_128441_(GUN_ID_TAG)) {
            return DefaultAssets.EMPTY_GUN_ID;
        }
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_(GUN_ID_TAG));
        return id == null ? DefaultAssets.EMPTY_GUN_ID : id;
    }

    @Override
    public void setGunId(ItemStack gun, ResourceLocation gunId) {
        if (gunId == null) {
            gun.m_41784_().m_128473_(GUN_ID_TAG);
        } else {
            gun.m_41784_().m_128359_(GUN_ID_TAG, gunId.toString());
        }
    }

    @Override
    public int getCurrentAmmoCount(ItemStack gun) {
        CompoundTag tag = gun.m_41783_();
        return tag == null ? 0 : tag.m_128451_(AMMO_COUNT_TAG);
    }

    @Override
    public void setCurrentAmmoCount(ItemStack gun, int ammoCount) {
        gun.m_41784_().m_128405_(AMMO_COUNT_TAG, Math.max(ammoCount, 0));
    }

    @Override
    public boolean hasBulletInBarrel(ItemStack gun) {
        CompoundTag tag = gun.m_41783_();
        return tag != null && tag.m_128471_(BULLET_IN_BARREL_TAG);
    }

    @Override
    public void setBulletInBarrel(ItemStack gun, boolean bulletInBarrel) {
        gun.m_41784_().m_128379_(BULLET_IN_BARREL_TAG, bulletInBarrel);
    }

    @Override
    public FireMode getFireMode(ItemStack gun) {
        CompoundTag tag = gun.m_41783_();
        if (tag == null || !tag.m_128441_(FIRE_MODE_TAG)) {
            return FireMode.UNKNOWN;
        }
        try {
            return FireMode.valueOf(tag.m_128461_(FIRE_MODE_TAG));
        } catch (IllegalArgumentException e) {
            return FireMode.UNKNOWN;
        }
    }

    @Override
    public void setFireMode(ItemStack gun, FireMode fireMode) {
        gun.m_41784_().m_128359_(FIRE_MODE_TAG, fireMode.name());
    }

    @Override
    public CompoundTag getAttachmentTag(ItemStack gun, AttachmentType type) {
        CompoundTag tag = gun.m_41783_();
        String key = ATTACHMENT_TAG_PREFIX + type.name();
        if (type == AttachmentType.NONE || tag == null || !tag.m_128441_(key)) {
            return null;
        }
        return tag.m_128469_(key);
    }

    @Override
    public ResourceLocation getAttachmentId(ItemStack gun, AttachmentType type) {
        return AttachmentItemDataAccessor.getAttachmentIdFromTag(getAttachmentTag(gun, type));
    }

    /** From the gun data's built-in attachments of the registered gun index. */
    @Override
    public ResourceLocation getBuiltInAttachmentId(ItemStack gun, AttachmentType type) {
        Optional<CommonGunIndex> index = TimelessAPI.getCommonGunIndex(getGunId(gun));
        if (index.isPresent() && index.get().getGunData() != null) {
            Map<AttachmentType, ResourceLocation> builtIn = index.get().getGunData().getBuiltInAttachments();
            if (builtIn != null && builtIn.get(type) != null) {
                return builtIn.get(type);
            }
        }
        return DefaultAssets.EMPTY_ATTACHMENT_ID;
    }

    @Override
    public ItemStack getAttachment(ItemStack gun, AttachmentType type) {
        CompoundTag stored = getAttachmentTag(gun, type);
        if (stored == null) {
            return ItemStack.EMPTY;
        }
        ItemStack attachment = new ItemStack(ModItems.ATTACHMENT.get(), 1);
        copyInto(stored, attachment.m_41784_());
        return attachment;
    }

    @Override
    public void installAttachment(ItemStack gun, ItemStack attachment) {
        IAttachment iAttachment = IAttachment.getIAttachmentOrNull(attachment);
        if (iAttachment == null) {
            return; // an empty stack names no slot, so nothing changes
        }
        AttachmentType type = iAttachment.getType(attachment);
        if (type == null || type == AttachmentType.NONE) {
            return;
        }
        CompoundTag stored = new CompoundTag();
        copyInto(attachment.m_41784_(), stored);
        gun.m_41784_().m_128365_(ATTACHMENT_TAG_PREFIX + type.name(), stored);
    }

    @Override
    public void unloadAttachment(ItemStack gun, AttachmentType type) {
        CompoundTag tag = gun.m_41783_();
        if (tag != null) {
            tag.m_128473_(ATTACHMENT_TAG_PREFIX + type.name());
        }
    }

    /** Allowed when the attachment's slot is among the gun data's allowed attachment types. */
    @Override
    public boolean allowAttachment(ItemStack gun, ItemStack attachment) {
        IAttachment iAttachment = IAttachment.getIAttachmentOrNull(attachment);
        if (iAttachment == null) {
            return false;
        }
        AttachmentType type = iAttachment.getType(attachment);
        GunData data = TimelessAPI.getCommonGunIndex(getGunId(gun)).map(CommonGunIndex::getGunData).orElse(null);
        if (type == null || type == AttachmentType.NONE || data == null) {
            return false;
        }
        Collection<AttachmentType> allowed = data.getAllowAttachments();
        return allowed != null && allowed.contains(type);
    }

    @Override
    public void dropAllAmmo(Player player, ItemStack gun) {
        int count = getCurrentAmmoCount(gun);
        if (count > 0) {
            ResourceLocation ammoId = TimelessAPI.getCommonGunIndex(getGunId(gun))
                    .map(CommonGunIndex::getGunData)
                    .map(GunData::getAmmoId)
                    .orElse(null);
            if (ammoId != null) {
                ItemHandlerHelper.giveItemToPlayer(player, AmmoItemBuilder.create().setId(ammoId).setCount(count).build());
            }
        }
        setCurrentAmmoCount(gun, 0);
    }

    // shallow copy of the top-level entries
    private static void copyInto(CompoundTag from, CompoundTag to) {
        for (String key : from.m_128431_()) {
            to.m_128365_(key, from.m_128423_(key));
        }
    }
}
