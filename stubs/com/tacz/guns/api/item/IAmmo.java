// Stand-in for the gun mod's IAmmo (not the real interface): an ammo item whose ammo id is in the stack's tag.
package com.tacz.guns.api.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IAmmo {
    static IAmmo getIAmmoOrNull(ItemStack stack) {
        if (stack == null) {
            return null;
        }
        return stack.m_41720_() instanceof IAmmo ammo ? ammo : null;
    }

    ResourceLocation getAmmoId(ItemStack ammo);

    void setAmmoId(ItemStack ammo, ResourceLocation ammoId);
}
