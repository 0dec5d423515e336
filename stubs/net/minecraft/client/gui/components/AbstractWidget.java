// Stand-in for Minecraft's AbstractWidget (not the real class): position, size, flags, message and tooltip of a widget.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner;
import net.minecraft.network.chat.Component;

/**
 * A widget with position, size, flags, message and tooltip, using the game's hit test but no hover
 * tracking or narration.
 */
public abstract class AbstractWidget implements GuiEventListener {
    protected int f_93618_;          // width
    protected int f_93619_;          // height
    private int x;
    private int y;
    private Component message;
    public boolean f_93623_ = true;  // active
    public boolean f_93624_ = true;  // visible
    protected float f_93625_ = 1.0f; // alpha
    private Tooltip tooltip;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    /** render: only visible widgets render */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The game's render also records the hover state and updates the tooltip around this call,
        // so here a set tooltip is stored but never shown.
        if (f_93624_) m_87963_(graphics, mouseX, mouseY, partialTick);
    }

    /** renderWidget */
    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    /** createTooltipPositioner */
    protected ClientTooltipPositioner m_262860_() { return DefaultTooltipPositioner.f_262752_; }

    /** setTooltip */
    public void m_257544_(Tooltip tooltip) { this.tooltip = tooltip; }

    /** getTooltip */
    public Tooltip m_278622_() { return tooltip; }

    /** getX */
    public int m_252754_() { return x; }

    /** getY */
    public int m_252907_() { return y; }

    /** setX */
    public void m_252865_(int x) { this.x = x; }

    /** setY */
    public void m_253211_(int y) { this.y = y; }

    /** getWidth */
    public int m_5711_() { return f_93618_; }

    /** getHeight */
    public int m_93694_() { return f_93619_; }

    /** getMessage */
    public Component m_6035_() { return message; }

    /** setMessage */
    public void m_93666_(Component message) { this.message = message; }

    /** isMouseOver */
    public boolean m_5953_(double mouseX, double mouseY) {
        return f_93623_ && f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }
}
