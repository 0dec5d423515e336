// Stand-in for Minecraft's Inventory (not the real class): 36 main slots, 4 armour slots and the off hand, with the
// real add/count/clear rules.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    /** items */
    public final List<ItemStack> f_35974_ = filled(36);
    /** armor */
    public final List<ItemStack> f_35975_ = filled(4);
    /** offhand */
    public final List<ItemStack> f_35976_ = filled(1);
    /** selected (hotbar slot 0..8) */
    public int f_35977_;
    /** player */
    public final Player f_35978_;

    private final List<List<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);

    public Inventory(Player player) { this.f_35978_ = player; }

    private static List<ItemStack> filled(int size) {
        ItemStack[] a = new ItemStack[size];
        Arrays.fill(a, ItemStack.f_41583_);
        return Arrays.asList(a);
    }

    /** getSelected */
    public ItemStack m_36056_() { return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_; }

    @Override
    public int m_6643_() { return f_35974_.size() + f_35975_.size() + f_35976_.size(); }

    @Override
    public ItemStack m_8020_(int slot) {
        for (List<ItemStack> list : compartments) {
            if (slot < list.size()) return list.get(slot);
            slot -= list.size();
        }
        return ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        for (List<ItemStack> list : compartments) {
            if (slot < list.size()) { list.set(slot, stack); return; }
            slot -= list.size();
        }
    }

    /** add: merges into matching stacks, then free main slots; shrinks the stack by what fit; true if all fit */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        // Only the 36 main slots are topped up, in index order, while Minecraft first tops up the
        // selected hotbar slot and the off hand.
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            ItemStack here = f_35974_.get(i);
            if (!here.m_41619_() && ItemStack.m_150942_(here, stack) && here.m_41613_() < here.m_41741_()) {
                int moved = Math.min(stack.m_41613_(), here.m_41741_() - here.m_41613_());
                here.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                int moved = Math.min(stack.m_41613_(), stack.m_41741_());
                f_35974_.set(i, stack.m_255036_(moved));
                stack.m_41774_(moved);
            }
        }
        return stack.m_41619_();
    }

    /** clearOrCountMatchingItems: with max 0 only counts; otherwise removes up to max (any amount if max < 0) */
    public int m_36022_(Predicate<ItemStack> predicate, int max, Container craftSlots) {
        int total = 0;
        boolean countOnly = max == 0;
        for (int i = 0; i < m_6643_(); i++) total += take(m_8020_(i), predicate, max - total, countOnly);
        // Unlike Minecraft's method, this does not count or clear the stack held on the cursor in
        // the open menu.
        for (int i = 0; i < craftSlots.m_6643_(); i++) total += take(craftSlots.m_8020_(i), predicate, max - total, countOnly);
        return total;
    }

    private static int take(ItemStack stack, Predicate<ItemStack> predicate, int left, boolean countOnly) {
        if (stack.m_41619_() || !predicate.test(stack)) return 0;
        int n = countOnly || left < 0 ? stack.m_41613_() : Math.min(left, stack.m_41613_());
        if (!countOnly) stack.m_41774_(n);
        return n;
    }

    /** contains(ItemStack) */
    public boolean m_36063_(ItemStack stack) {
        for (int i = 0; i < m_6643_(); i++) {
            ItemStack here = m_8020_(i);
            if (!here.m_41619_() && ItemStack.m_150942_(here, stack)) return true;
        }
        return false;
    }
}
