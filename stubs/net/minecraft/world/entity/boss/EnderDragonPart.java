// Stand-in for Minecraft's EnderDragonPart (not the real class): a named hit box belonging to a parent mob.
package net.minecraft.world.entity.boss;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.Mob;

public class EnderDragonPart extends Entity {
    /** parentMob */
    public final Mob f_31010_;
    /** name */
    public final String f_31011_;
    private final EntityDimensions size;

    /**
     * Any Mob can be the parent here, and hits go to its plain hurt, while Minecraft's part
     * belongs to the ender dragon, whose hurt scales damage by the part that was hit.
     */
    public EnderDragonPart(Mob parent, String name, float width, float height) {
        super(parent.m_6095_(), parent.m_9236_());
        this.f_31010_ = parent;
        this.f_31011_ = name;
        this.size = EntityDimensions.m_20395_(width, height);
        m_6210_();
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) { return size == null ? super.m_6972_(pose) : size; }
    @Override
    public boolean m_6087_() { return true; }
    /** hurt: passed on to the parent */
    @Override
    public boolean m_6469_(DamageSource source, float amount) { return !m_6673_(source) && f_31010_.m_6469_(source, amount); }

    @Override
    protected void m_8097_() { }
    @Override
    protected void m_7378_(CompoundTag tag) { }
    @Override
    protected void m_7380_(CompoundTag tag) { }
}
