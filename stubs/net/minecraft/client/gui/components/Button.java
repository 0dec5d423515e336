// Stand-in for Minecraft's Button (not the real class): a button that calls its OnPress.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * A button whose press calls its OnPress; unlike the game, it never calls the stored narration
 * factory.
 */
public class Button extends AbstractButton {
    public static final CreateNarration f_252438_ = Supplier::get; // DEFAULT_NARRATION
    protected final OnPress f_93717_;          // onPress
    protected final CreateNarration f_252440_; // createNarration

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration createNarration) {
        super(x, y, width, height, message);
        this.f_93717_ = onPress;
        this.f_252440_ = createNarration;
    }

    @Override
    public void m_5691_() { f_93717_.m_93750_(this); }

    @FunctionalInterface
    public interface OnPress {
        /** onPress */
        void m_93750_(Button button);
    }

    @FunctionalInterface
    public interface CreateNarration {
        /** createNarrationMessage */
        MutableComponent m_253229_(Supplier<MutableComponent> defaultMessage);
    }
}
