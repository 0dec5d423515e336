// Stand-in for the gun mod's AmmoItemBuilder (not the real class): builds a stack of ModItems.AMMO with the ammo id set.
package com.tacz.guns.api.item.builder;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.init.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Defaults to EMPTY_AMMO_ID and count one; build sets the id only when the stack's item is an
 * IAmmo and the id is not null.
 */
public final class AmmoItemBuilder {
    private ResourceLocation ammoId = DefaultAssets.EMPTY_AMMO_ID;
    private int count = 1;

    private AmmoItemBuilder() {
    }

    public static AmmoItemBuilder create() {
        return new AmmoItemBuilder();
    }

    public AmmoItemBuilder setId(ResourceLocation ammoId) {
        this.ammoId = ammoId;
        return this;
    }

    public AmmoItemBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public ItemStack build() {
        ItemStack stack = new ItemStack(ModItems.AMMO.get(), count);
        IAmmo ammo = IAmmo.getIAmmoOrNull(stack);
        if (ammo != null && ammoId != null) {
            ammo.setAmmoId(stack, ammoId);
        }
        return stack;
    }
}
