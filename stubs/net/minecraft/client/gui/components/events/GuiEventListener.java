// Stand-in for Minecraft's GuiEventListener (not the real interface): something a screen can hold as a child.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    /** mouseClicked */
    default boolean m_6375_(double mouseX, double mouseY, int button) { return false; }
}
