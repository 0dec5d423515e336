// Stand-in for Minecraft's InventoryMenu (not the real class): a player's own menu with its 2x2 crafting grid.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 2, 2);
    private final Player owner;

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        this.owner = owner;
        for (int i = 0; i < craftSlots.m_6643_(); i++) m_38897_(new Slot(craftSlots, i, 0, 0));
        for (int i = 0; i < inventory.m_6643_(); i++) m_38897_(new Slot(inventory, i, 0, 0));
    }

    /** getCraftSlots */
    public CraftingContainer m_39730_() { return craftSlots; }
    public Player getOwner() { return owner; }
}
