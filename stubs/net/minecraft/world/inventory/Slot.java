// Stand-in for Minecraft's Slot (not the real class): one slot of a container shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    /** container */
    public final Container f_40218_;
    private final int slot;
    /** index (in the menu) */
    public int f_40219_;
    /** x, y */
    public final int f_40220_, f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    /** getItem */
    public ItemStack m_7993_() { return f_40218_.m_8020_(slot); }
    /** set */
    public void m_5852_(ItemStack stack) { f_40218_.m_6836_(slot, stack); m_6654_(); }
    /** hasItem */
    public boolean m_6657_() { return !m_7993_().m_41619_(); }
    /** setChanged */
    public void m_6654_() { f_40218_.m_6596_(); }
    /** getContainerSlot */
    public int m_150661_() { return slot; }
}
