// Stand-in for the gun mod's ModCreativeTabs (not the real class): the gun mod's creative tabs as registry objects.
package com.tacz.guns.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Each tab comes from a builder with nothing set, so it has an empty title, no icon and no listed
 * items, unlike the gun mod's tabs, which show a title, an icon and the mod's items.
 */
public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(new ResourceLocation("minecraft", "creative_mode_tab"), "tacz");

    public static final RegistryObject<CreativeModeTab> AMMO_TAB = TABS.register("ammo", ModCreativeTabs::newTab);
    public static final RegistryObject<CreativeModeTab> ATTACHMENT_SCOPE_TAB = TABS.register("attachment_scope", ModCreativeTabs::newTab);
    public static final RegistryObject<CreativeModeTab> ATTACHMENT_MUZZLE_TAB = TABS.register("attachment_muzzle", ModCreativeTabs::newTab);
    public static final RegistryObject<CreativeModeTab> ATTACHMENT_STOCK_TAB = TABS.register("attachment_stock", ModCreativeTabs::newTab);
    public static final RegistryObject<CreativeModeTab> ATTACHMENT_GRIP_TAB = TABS.register("attachment_grip", ModCreativeTabs::newTab);
    public static final RegistryObject<CreativeModeTab> ATTACHMENT_EXTENDED_MAG_TAB = TABS.register("attachment_extended_mag", ModCreativeTabs::newTab);
    public static final RegistryObject<CreativeModeTab> ATTACHMENT_LASER_TAB = TABS.register("attachment_laser", ModCreativeTabs::newTab);
    public static final RegistryObject<CreativeModeTab> GUN_PISTOL_TAB = TABS.register("gun_pistol", ModCreativeTabs::newTab);
    public static final RegistryObject<CreativeModeTab> GUN_SNIPER_TAB = TABS.register("gun_sniper", ModCreativeTabs::newTab);
    public static final RegistryObject<CreativeModeTab> GUN_RIFLE_TAB = TABS.register("gun_rifle", ModCreativeTabs::newTab);
    public static final RegistryObject<CreativeModeTab> GUN_SHOTGUN_TAB = TABS.register("gun_shotgun", ModCreativeTabs::newTab);
    public static final RegistryObject<CreativeModeTab> GUN_SMG_TAB = TABS.register("gun_smg", ModCreativeTabs::newTab);
    public static final RegistryObject<CreativeModeTab> GUN_RPG_TAB = TABS.register("gun_rpg", ModCreativeTabs::newTab);
    public static final RegistryObject<CreativeModeTab> GUN_MG_TAB = TABS.register("gun_mg", ModCreativeTabs::newTab);

    private ModCreativeTabs() {
    }

    private static CreativeModeTab newTab() {
        return CreativeModeTab.builder().m_257652_();
    }
}
