// Stand-in for Minecraft's Mob (not the real class): a living entity with a target, sensing and equipment slots; no AI.
package net.minecraft.world.entity;

import java.util.List;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};
    private final ItemStack[] armor = {ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_};
    private final Sensing sensing = new Sensing(this);
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    /** getTarget */
    public LivingEntity m_5448_() { return target; }
    /** setTarget */
    public void m_6710_(LivingEntity target) { this.target = target; }
    /** getSensing */
    public Sensing m_21574_() { return sensing; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        sensing.m_26789_();
    }

    @Override
    public Iterable<ItemStack> m_6168_() { return List.of(armor); }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot.m_20743_() == EquipmentSlot.Type.HAND ? hands[slot.m_20749_()] : armor[slot.m_20749_()];
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot.m_20743_() == EquipmentSlot.Type.HAND) hands[slot.m_20749_()] = stack;
        else armor[slot.m_20749_()] = stack;
    }

    /**
     * The right arm is always given here, while Minecraft's Mob gives the left arm when the mob is
     * flagged left-handed.
     */
    @Override
    public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }
}
