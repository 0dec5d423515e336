// Stand-in for Minecraft's ItemStack (not the real class): an item, a count and an optional CompoundTag.
package net.minecraft.world.item;

import java.util.Objects;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);
    public static final ItemStack EMPTY = f_41583_;

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }
    /**
     * The third argument becomes this stack's tag here, whereas Forge's three-argument constructor
     * takes capability data and leaves the tag unset.
     */
    public ItemStack(ItemLike item, int count, CompoundTag tag) {
        this(item, count);
        this.tag = tag;
    }

    /** isEmpty */
    public boolean m_41619_() { return item == null || item == Items.AIR || count <= 0; }
    public boolean isEmpty() { return m_41619_(); }
    /** getItem */
    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }
    public Item getItem() { return m_41720_(); }
    /** is(Item) */
    public boolean m_150930_(Item other) { return m_41720_() == other; }
    /** getItemHolder */
    public Holder<Item> m_220173_() { return m_41720_().m_204114_(); }

    /** getCount */
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public int getCount() { return m_41613_(); }
    /** setCount */
    public void m_41764_(int count) { this.count = count; }
    public void setCount(int count) { m_41764_(count); }
    /** grow */
    public void m_41769_(int n) { m_41764_(count + n); }
    /** shrink */
    public void m_41774_(int n) { m_41769_(-n); }
    /** split: takes up to n items off into a new stack */
    public ItemStack m_41620_(int n) {
        int taken = Math.min(n, m_41613_());
        ItemStack out = m_255036_(taken);
        m_41774_(taken);
        return out;
    }
    /** getMaxStackSize */
    public int m_41741_() { return m_41720_().m_41459_(); }
    /** isStackable */
    public boolean m_41753_() { return m_41741_() > 1; }

    /** hasTag */
    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.m_128456_(); }
    /** getTag: may be null */
    public CompoundTag m_41783_() { return tag; }
    public CompoundTag getTag() { return tag; }
    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }
    public CompoundTag getOrCreateTag() { return m_41784_(); }
    /** setTag */
    public void m_41751_(CompoundTag tag) { this.tag = tag; }
    /** getOrCreateTagElement */
    public CompoundTag m_41698_(String key) {
        if (m_41784_().m_128425_(key, 10)) return tag.m_128469_(key);
        CompoundTag sub = new CompoundTag();
        tag.m_128365_(key, sub);
        return sub;
    }
    /** getTagElement */
    public CompoundTag m_41737_(String key) { return tag != null && tag.m_128425_(key, 10) ? tag.m_128469_(key) : null; }

    /** copy */
    public ItemStack m_41777_() { return m_41619_() ? f_41583_ : m_255036_(count); }
    public ItemStack copy() { return m_41777_(); }
    /** copyWithCount */
    public ItemStack m_255036_(int n) {
        if (m_41619_()) return f_41583_;
        return new ItemStack(item, n, tag == null ? null : tag.m_6426_());
    }

    /** isSameItem */
    public static boolean m_41656_(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_(); }
    /** isSameItemSameTags */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (!m_41656_(a, b)) return false;
        if (a.m_41619_() && b.m_41619_()) return true;
        // An empty tag counts as no tag here, so a stack with an empty CompoundTag matches one
        // with none; Minecraft compares the tag fields directly, and there those two differ.
        return Objects.equals(a.m_41782_() ? a.tag : null, b.m_41782_() ? b.tag : null);
    }
    /** matches: same item, tag and count */
    public static boolean m_41728_(ItemStack a, ItemStack b) {
        if (a.m_41619_() && b.m_41619_()) return true;
        return a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    /**
     * The tag is appended here, while Minecraft's ItemStack prints only the count and the item.
     */
    @Override
    public String toString() { return m_41613_() + " " + m_41720_() + (m_41782_() ? tag.toString() : ""); }
}
