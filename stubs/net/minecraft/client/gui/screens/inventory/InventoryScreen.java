// Stand-in for Minecraft's InventoryScreen (not the real class): the survival inventory screen of a player.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class InventoryScreen extends AbstractContainerScreen<Player> {
    public InventoryScreen(Player player) {
        super(player, Component.m_237115_("container.crafting"));
    }
}
