// Stand-in for the gun mod's FirstPersonRenderGunEvent (not the real class): the first-person gun render handler, which draws nothing here.
package com.tacz.guns.client.event;

import net.minecraft.world.item.ItemStack;

public class FirstPersonRenderGunEvent {
    /** Called when a different item appears in the same hotbar slot. */
    private static void onItemChangedInSameSlot(ItemStack stack) {
    }
}
