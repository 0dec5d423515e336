// Stand-in for Minecraft's AbstractContainerScreen (not the real class): a screen over a menu, with its corner and hovered slot.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T> extends Screen {
    protected final T f_97732_;  // menu
    protected int f_97726_ = 176; // imageWidth
    protected int f_97727_ = 166; // imageHeight
    protected int f_97735_;       // leftPos
    protected int f_97736_;       // topPos
    protected Slot f_97734_;      // hoveredSlot

    protected AbstractContainerScreen(T menu, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    /** init: centres the image in the screen */
    @Override
    protected void m_7856_() {
        this.f_97735_ = (this.f_96543_ - this.f_97726_) / 2;
        this.f_97736_ = (this.f_96544_ - this.f_97727_) / 2;
    }

    /** getMenu */
    public T m_6262_() { return f_97732_; }

    public int getGuiLeft() { return f_97735_; }

    public int getGuiTop() { return f_97736_; }

    public Slot getSlotUnderMouse() { return f_97734_; }

    /** Lets a host say which slot the mouse is over. */
    public void setSlotUnderMouse(Slot slot) { this.f_97734_ = slot; }
}
