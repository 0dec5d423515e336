// Stand-in for the gun mod's ammo item (not the real class): the ammo id is a string in the stack's tag.
package com.tacz.guns.item;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.api.item.IAmmo;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class AmmoItem extends Item implements IAmmo {
    public static final String AMMO_ID_TAG = "AmmoId";

    public AmmoItem() {
        super(new Item.Properties());
    }

    @Override
    public ResourceLocation getAmmoId(ItemStack ammo) {
        CompoundTag tag = ammo.m_41783_();
        if (tag == null || !tag.m_128441_(AMMO_ID_TAG)) {
            return DefaultAssets.EMPTY_AMMO_ID;
        }
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_(AMMO_ID_TAG));
        return id == null ? DefaultAssets.EMPTY_AMMO_ID : id;
    }

    @Override
    public void setAmmoId(ItemStack ammo, ResourceLocation ammoId) {
        ammo.m_41784_().m_128359_(AMMO_ID_TAG, ammoId.toString());
    }
}
