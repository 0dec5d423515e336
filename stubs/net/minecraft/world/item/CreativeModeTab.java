// Stand-in for Minecraft's CreativeModeTab (not the real class): a titled tab holding a list of display stacks.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final List<ItemStack> displayItems = new ArrayList<>();

    private CreativeModeTab(Component displayName, Supplier<ItemStack> iconGenerator) {
        this.displayName = displayName;
        this.iconGenerator = iconGenerator;
    }

    /** builder */
    public static Builder m_257815_() { return new Builder(); }
    public static Builder builder() { return m_257815_(); }

    /** getDisplayName */
    public Component m_40786_() { return displayName; }
    /** getIconItem */
    public ItemStack m_40787_() { return iconGenerator.get(); }
    /** getDisplayItems: the live list; whoever fills the tab adds to it */
    public List<ItemStack> m_260957_() { return displayItems; }

    public static class Builder {
        private Component displayName = Component.m_237119_();
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.f_41583_;

        /** title */
        public Builder m_257941_(Component title) { this.displayName = title; return this; }
        /** icon */
        public Builder m_257737_(Supplier<ItemStack> icon) { this.iconGenerator = icon; return this; }
        /** build */
        public CreativeModeTab m_257652_() { return new CreativeModeTab(displayName, iconGenerator); }
    }
}
