// Stand-in for Minecraft's ClientTooltipPositioner (not the real interface): where a tooltip box goes.
package net.minecraft.client.gui.screens.inventory.tooltip;

import org.joml.Vector2ic;

public interface ClientTooltipPositioner {
    /** positionTooltip(screenWidth, screenHeight, mouseX, mouseY, tooltipWidth, tooltipHeight) */
    Vector2ic m_262814_(int screenWidth, int screenHeight, int mouseX, int mouseY, int tooltipWidth, int tooltipHeight);
}
