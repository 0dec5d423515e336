// Stand-in for Minecraft's AbstractContainerMenu (not the real class): a list of slots; broadcastChanges counts the
// times the slots were pushed (nothing is sent).
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.Container;

public abstract class AbstractContainerMenu {
    /** slots */
    public final List<Slot> f_38839_ = new ArrayList<>();
    /** containerId */
    public final int f_38840_;
    private final MenuType<?> menuType;
    private int broadcasts;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    /** addSlot */
    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }
    /** getSlot */
    public Slot m_38853_(int index) { return f_38839_.get(index); }
    /** broadcastChanges */
    public void m_38946_() { broadcasts++; }
    /** How many times broadcastChanges was called. */
    public int getBroadcastCount() { return broadcasts; }
    /** slotsChanged */
    public void m_6199_(Container container) { m_38946_(); }
    /** getType */
    public MenuType<?> m_6772_() { return menuType; }
}
