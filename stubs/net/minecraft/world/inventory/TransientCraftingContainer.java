// Stand-in for Minecraft's TransientCraftingContainer (not the real class): a crafting grid of stacks.
package net.minecraft.world.inventory;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class TransientCraftingContainer implements CraftingContainer {
    private final ItemStack[] items;
    private final int width, height;
    private final AbstractContainerMenu menu;

    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        this.menu = menu;
        this.width = width;
        this.height = height;
        this.items = new ItemStack[width * height];
        Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override public int m_6643_() { return items.length; }
    @Override public ItemStack m_8020_(int slot) { return slot >= 0 && slot < items.length ? items[slot] : ItemStack.f_41583_; }
    /**
     * A null menu is skipped here, while the real class calls slotsChanged on its menu with no
     * null check.
     */
    @Override public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; if (menu != null) menu.m_6199_(this); }
    @Override public int m_39347_() { return width; }
    @Override public int m_39346_() { return height; }
}
