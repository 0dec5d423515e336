// Stand-in for Minecraft's ItemEntity (not the real class): a dropped item stack lying in the level.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    public static final EntityType<ItemEntity> TYPE =
            new EntityType<>(ItemEntity::new, MobCategory.MISC, EntityDimensions.m_20395_(0.25f, 0.25f), "item");

    private ItemStack item = ItemStack.f_41583_;
    /** pickupDelay */
    public int f_32010_;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    /**
     * Only the position and stack are set here, while Minecraft's constructor also gives the item
     * a small random sideways and upward motion.
     */
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(TYPE, level);
        m_6034_(x, y, z);
        this.item = stack;
    }

    /** getItem */
    public ItemStack m_32055_() { return item; }
    /** setItem */
    public void m_32045_(ItemStack stack) { this.item = stack; }
    /** setPickUpDelay */
    public void m_32010_(int ticks) { this.f_32010_ = ticks; }

    @Override
    protected void m_8097_() { }
    @Override
    protected void m_7378_(CompoundTag tag) { }
    @Override
    protected void m_7380_(CompoundTag tag) { }
}
