// Stand-in for the gun mod's ModernKineticGunItem (not the real class): the one gun item; all behaviour is AbstractGunItem's tag storage.
package com.tacz.guns.item;

import com.tacz.guns.api.item.gun.AbstractGunItem;

import net.minecraft.world.item.Item;

public class ModernKineticGunItem extends AbstractGunItem {
    public ModernKineticGunItem() {
        super(new Item.Properties());
    }
}
