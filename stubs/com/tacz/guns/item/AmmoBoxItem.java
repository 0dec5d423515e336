// Stand-in for the gun mod's ammo box item (not the real class): ammo id, count and creative flags in the stack's tag.
package com.tacz.guns.item;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.api.item.IAmmoBox;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class AmmoBoxItem extends Item implements IAmmoBox {
    public static final String AMMO_ID_TAG = "AmmoId";
    public static final String AMMO_COUNT_TAG = "AmmoCount";
    public static final String CREATIVE_TAG = "Creative";
    public static final String ALL_TYPE_CREATIVE_TAG = "AllTypeCreative";

    public AmmoBoxItem() {
        super(new Item.Properties());
    }

    @Override
    public ResourceLocation getAmmoId(ItemStack box) {
        CompoundTag tag = box.m_41783_();
        if (tag == null || !tag.m_128441_(AMMO_ID_TAG)) {
            return DefaultAssets.EMPTY_AMMO_ID;
        }
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_(AMMO_ID_TAG));
        return id == null ? DefaultAssets.EMPTY_AMMO_ID : id;
    }

    @Override
    public void setAmmoId(ItemStack box, ResourceLocation ammoId) {
        box.m_41784_().m_128359_(AMMO_ID_TAG, ammoId.toString());
    }

    @Override
    public int getAmmoCount(ItemStack box) {
        CompoundTag tag = box.m_41783_();
        return tag == null ? 0 : tag.m_128451_(AMMO_COUNT_TAG);
    }

    @Override
    public void setAmmoCount(ItemStack box, int count) {
        box.m_41784_().m_128405_(AMMO_COUNT_TAG, count);
    }

    @Override
    public boolean isCreative(ItemStack box) {
        CompoundTag tag = box.m_41783_();
        return tag != null && tag.m_128471_(CREATIVE_TAG);
    }

    public void setCreative(ItemStack box, boolean creative) {
        box.m_41784_().m_128379_(CREATIVE_TAG, creative);
    }

    @Override
    public boolean isAllTypeCreative(ItemStack box) {
        CompoundTag tag = box.m_41783_();
        return tag != null && tag.m_128471_(ALL_TYPE_CREATIVE_TAG);
    }

    public void setAllTypeCreative(ItemStack box, boolean allTypeCreative) {
        box.m_41784_().m_128379_(ALL_TYPE_CREATIVE_TAG, allTypeCreative);
    }
}
