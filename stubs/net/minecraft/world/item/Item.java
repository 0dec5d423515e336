// Stand-in for Minecraft's Item (not the real class): an item type with a max stack size and a numeric id.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private static final List<Item> BY_ID = new ArrayList<>();

    private final int maxStackSize;
    private final int id;
    // The registry binds the key and tags of this holder (Holder.Reference#bindKey / bindTags).
    private final Holder.Reference<Item> builtInRegistryHolder = new Holder.Reference<>(null, this);

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        synchronized (BY_ID) {
            this.id = BY_ID.size();
            BY_ID.add(this);
        }
    }

    /** getId: the item's number in creation order */
    public static int m_41393_(Item item) { return item == null ? 0 : item.id; }
    /** byId */
    public static Item m_41445_(int id) { synchronized (BY_ID) { return id >= 0 && id < BY_ID.size() ? BY_ID.get(id) : Items.AIR; } }

    @Override
    public Item m_5456_() { return this; }
    /** getMaxStackSize */
    public int m_41459_() { return maxStackSize; }
    /** getDefaultInstance */
    public ItemStack m_7968_() { return new ItemStack(this); }
    /** builtInRegistryHolder */
    public Holder.Reference<Item> m_204114_() { return builtInRegistryHolder; }

    @Override
    public String toString() {
        return builtInRegistryHolder.m_203543_().map(k -> k.m_135782_().toString()).orElse(getClass().getSimpleName() + "#" + id);
    }

    public static class Properties {
        int maxStackSize = 64;

        public Properties() { }

        /** stacksTo */
        public Properties m_41487_(int size) { this.maxStackSize = size; return this; }
        /** durability: a damageable item does not stack */
        public Properties m_41503_(int durability) { this.maxStackSize = 1; return this; }
    }
}
