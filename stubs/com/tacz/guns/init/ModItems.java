// Stand-in for the gun mod's ModItems (not the real class): the gun mod's items as registry objects of a DeferredRegister.
package com.tacz.guns.init;

import com.tacz.guns.item.AmmoBoxItem;
import com.tacz.guns.item.AmmoItem;
import com.tacz.guns.item.AttachmentItem;
import com.tacz.guns.item.ModernKineticGunItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(new ResourceLocation("minecraft", "item"), "tacz");

    public static final RegistryObject<ModernKineticGunItem> MODERN_KINETIC_GUN = ITEMS.register("modern_kinetic_gun", ModernKineticGunItem::new);
    public static final RegistryObject<AmmoItem> AMMO = ITEMS.register("ammo", AmmoItem::new);
    public static final RegistryObject<AttachmentItem> ATTACHMENT = ITEMS.register("attachment", AttachmentItem::new);
    public static final RegistryObject<AmmoBoxItem> AMMO_BOX = ITEMS.register("ammo_box", AmmoBoxItem::new);

    private ModItems() {
    }
}
