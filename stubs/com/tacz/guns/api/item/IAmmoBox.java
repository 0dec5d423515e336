// Stand-in for the gun mod's IAmmoBox (not the real interface): a box holding a count of one ammo id, possibly creative.
package com.tacz.guns.api.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IAmmoBox {
    ResourceLocation getAmmoId(ItemStack box);

    void setAmmoId(ItemStack box, ResourceLocation ammoId);

    int getAmmoCount(ItemStack box);

    void setAmmoCount(ItemStack box, int count);

    boolean isCreative(ItemStack box);

    boolean isAllTypeCreative(ItemStack box);
}
