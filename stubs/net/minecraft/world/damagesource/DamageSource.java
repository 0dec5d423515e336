// Stand-in for Minecraft's DamageSource (not the real class): a damage type holder plus direct and causing entities.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Holds a damage type holder, optional direct and causing entities and an optional position; an
 * explicitly given position wins over the direct entity's position, and with neither the source
 * position is null.
 */
public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity directEntity;
    private final Entity causingEntity;
    private final Vec3 damageSourcePosition;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this(type, directEntity, causingEntity, null);
    }
    public DamageSource(Holder<DamageType> type, Entity entity) { this(type, entity, entity); }
    public DamageSource(Holder<DamageType> type, Vec3 position) { this(type, null, null, position); }
    public DamageSource(Holder<DamageType> type) { this(type, null, null, null); }

    private DamageSource(Holder<DamageType> type, Entity direct, Entity causing, Vec3 position) {
        this.type = type;
        this.directEntity = direct;
        this.causingEntity = causing;
        this.damageSourcePosition = position;
    }

    /** getDirectEntity */
    public Entity m_7640_() { return directEntity; }
    /** getEntity */
    public Entity m_7639_() { return causingEntity; }
    /** typeHolder */
    public Holder<DamageType> m_269150_() { return type; }
    /** type */
    public DamageType m_269415_() { return type.m_203334_(); }
    /** is(ResourceKey) */
    public boolean m_276093_(ResourceKey<DamageType> key) { return type.m_203565_(key); }
    /** getMsgId */
    public String m_19385_() { return m_269415_().f_268677_(); }
    /** getSourcePosition */
    public Vec3 m_7270_() {
        if (damageSourcePosition != null) return damageSourcePosition;
        return directEntity != null ? directEntity.m_20182_() : null;
    }

    @Override
    public String toString() { return "DamageSource (" + m_19385_() + ")"; }
}
