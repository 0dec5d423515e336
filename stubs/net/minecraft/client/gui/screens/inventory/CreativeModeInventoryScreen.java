// Stand-in for Minecraft's CreativeModeInventoryScreen (not the real class): the creative screen and its item picker menu.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
    public static net.minecraft.world.item.CreativeModeTab f_98507_; // selectedTab

    public CreativeModeInventoryScreen(Player player) {
        super(new ItemPickerMenu(player), Component.m_237115_("itemGroup.search"));
        this.f_97727_ = 136;
        this.f_97726_ = 195;
    }

    /** selectTab (private in the game; public here so a host can click a tab): the menu shows the tab's items from the top */
    public void m_98560_(net.minecraft.world.item.CreativeModeTab tab) {
        f_98507_ = tab;
        f_97732_.f_98639_.clear();
        f_97732_.f_98639_.addAll(tab.m_260957_());
        f_97732_.m_98642_(0.0f);
        // as the mod's mixin does here (group.taczexpands.client.mixin.MixinCreativeModeInventoryScreen)
        group.taczexpands.dist.CreativeFilters.INSTANCE.onTabSelected(tab, this);
    }

    public static class ItemPickerMenu {
        public final List<ItemStack> f_98639_ = new ArrayList<>(); // items
        private final Player player;
        private float scroll;

        public ItemPickerMenu(Player player) { this.player = player; }

        /** scrollTo: 0 = top row, 1 = bottom */
        public void m_98642_(float position) { this.scroll = Math.max(0.0f, Math.min(1.0f, position)); }

        public float getScroll() { return scroll; }
    }
}
