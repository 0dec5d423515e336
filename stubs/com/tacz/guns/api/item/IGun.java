// Stand-in for the gun mod's IGun (not the real interface): gun data lives in the stack's CompoundTag; see AbstractGunItem for the keys.
package com.tacz.guns.api.item;

import com.tacz.guns.api.gun.FireMode;
import com.tacz.guns.api.item.attachment.AttachmentType;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface IGun {
    static IGun getIGunOrNull(ItemStack stack) {
        if (stack == null) {
            return null;
        }
        return stack.m_41720_() instanceof IGun gun ? gun : null;
    }

    ResourceLocation getGunId(ItemStack gun);

    void setGunId(ItemStack gun, ResourceLocation gunId);

    int getCurrentAmmoCount(ItemStack gun);

    void setCurrentAmmoCount(ItemStack gun, int ammoCount);

    boolean hasBulletInBarrel(ItemStack gun);

    void setBulletInBarrel(ItemStack gun, boolean bulletInBarrel);

    FireMode getFireMode(ItemStack gun);

    void setFireMode(ItemStack gun, FireMode fireMode);

    /** The stored attachment's data tag, or null when the slot is empty. */
    CompoundTag getAttachmentTag(ItemStack gun, AttachmentType type);

    ResourceLocation getAttachmentId(ItemStack gun, AttachmentType type);

    ResourceLocation getBuiltInAttachmentId(ItemStack gun, AttachmentType type);

    ItemStack getAttachment(ItemStack gun, AttachmentType type);

    void installAttachment(ItemStack gun, ItemStack attachment);

    void unloadAttachment(ItemStack gun, AttachmentType type);

    boolean allowAttachment(ItemStack gun, ItemStack attachment);

    /** Gives the loaded rounds back to the player as ammo items and empties the magazine. */
    void dropAllAmmo(Player player, ItemStack gun);
}
