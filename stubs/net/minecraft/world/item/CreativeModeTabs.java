// Stand-in for Minecraft's CreativeModeTabs (not the real class): the default tab.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class CreativeModeTabs {
    private static final CreativeModeTab BUILDING_BLOCKS =
            CreativeModeTab.m_257815_().m_257941_(Component.m_237115_("itemGroup.buildingBlocks")).m_257652_();

    /** getDefaultTab */
    public static CreativeModeTab m_257543_() { return BUILDING_BLOCKS; }
}
