// Stand-in for Minecraft's LivingEntity (not the real class): health, attributes, effects and hands on top of Entity.
// Damage just lowers health; at zero health the entity dies and is removed 20 ticks later.
// Implements the mod's IAccessorLivingEntity as its mixin would (flash duration, counted down each tick).
package net.minecraft.world.entity;

import group.taczexpands.server.GunModHooks;
import group.taczexpands.server.accessor.IAccessorLivingEntity;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity implements IAccessorLivingEntity {
    /** hurtTime */
    public int f_20916_;
    /** deathTime */
    public int f_20919_;
    /** yBodyRot */
    public float f_20883_;
    /** dead */
    protected boolean f_20890_;

    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    private DamageSource lastDamageSource;
    private int flashDuration;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes.put(Attributes.f_22276_, new AttributeInstance(Attributes.f_22276_));
        AttributeInstance speed = new AttributeInstance(Attributes.f_22279_);
        speed.m_22100_(0.1);
        attributes.put(Attributes.f_22279_, speed);
        attributes.put(Attributes.f_22278_, new AttributeInstance(Attributes.f_22278_));
        attributes.put(Attributes.f_22284_, new AttributeInstance(Attributes.f_22284_));
        this.health = m_21233_();
    }

    // ---- attributes and health ----
    /** getAttribute: null when the entity lacks it */
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }
    public AttributeInstance getAttribute(Attribute attribute) { return m_21051_(attribute); }
    /** Gives the entity an attribute it lacks (the real one takes them from its AttributeSupplier). */
    public AttributeInstance addAttribute(Attribute attribute) { return attributes.computeIfAbsent(attribute, AttributeInstance::new); }
    /** getAttributeValue */
    public double m_21133_(Attribute attribute) {
        AttributeInstance i = attributes.get(attribute);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return i.m_22135_();
    }
    /** getHealth */
    public float m_21223_() { return health; }
    public float getHealth() { return health; }
    /** setHealth: clamped to 0..max health */
    public void m_21153_(float health) { this.health = Math.max(0f, Math.min(health, m_21233_())); }
    public void setHealth(float health) { m_21153_(health); }
    /** getMaxHealth */
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public float getMaxHealth() { return m_21233_(); }
    /** heal */
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); }
    /** isDeadOrDying */
    public boolean m_21224_() { return health <= 0f; }
    @Override
    public boolean m_6084_() { return !m_213877_() && health > 0f; }
    /** isPickable */
    @Override
    public boolean m_6087_() { return !m_213877_(); }
    /** isPushable */
    @Override
    public boolean m_6094_() { return m_6084_() && !m_5833_(); }

    /** hurt: lowers health by the amount; dying at zero */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage is taken in full here: Minecraft also ignores weaker hits during the
        // invulnerability ticks after a hit, and lowers damage by armour, enchantments and
        // absorption before touching health.
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
        // as the mod's mixin does here (group.taczexpands.server.mixin.MixinLivingEntity)
        amount = GunModHooks.onHurt(this, source, amount);
        // The source is kept until the next hit, while Minecraft's getLastDamageSource drops it
        // once more than 40 ticks have passed since the hit.
        lastDamageSource = source;
        f_20916_ = 10;
        f_19864_ = true;
        m_21153_(health - amount);
        // Dying only sets the dead flag here, while Minecraft's die also drops the entity's loot.
        if (m_21224_()) m_6667_(source);
        return true;
    }
    /** die */
    public void m_6667_(DamageSource source) { f_20890_ = true; }
    /** getLastDamageSource */
    public DamageSource m_21225_() { return lastDamageSource; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_20916_ > 0) f_20916_--;
        if (flashDuration > 0) flashDuration--;
        Iterator<MobEffectInstance> it = activeEffects.values().iterator();
        while (it.hasNext()) if (!it.next().tick()) it.remove();
        if (m_21224_()) m_6153_();
    }

    /** tickDeath: removed 20 ticks after dying */
    protected void m_6153_() {
        ++f_20919_;
        if (f_20919_ >= 20 && !m_213877_()) m_142467_(RemovalReason.KILLED);
    }

    // ---- effects ----
    /** hasEffect */
    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }
    /** getEffect */
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }
    /** addEffect */
    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        // A longer but weaker effect replaces a stronger one here, while Minecraft keeps the
        // stronger one, holds the longer one as a hidden effect, and first checks that the entity
        // can take the effect at all.
        if (old == null || effect.m_19564_() > old.m_19564_() || effect.m_19557_() > old.m_19557_()) {
            activeEffects.put(effect.m_19544_(), effect);
            return true;
        }
        return false;
    }
    /** removeEffect */
    public boolean m_21195_(MobEffect effect) { return activeEffects.remove(effect) != null; }
    /** getActiveEffects */
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); }

    // ---- equipment ----
    /** getArmorSlots */
    public abstract Iterable<ItemStack> m_6168_();
    /** getItemBySlot */
    public abstract ItemStack m_6844_(EquipmentSlot slot);
    /** setItemSlot */
    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack);
    /** getMainArm */
    public abstract HumanoidArm m_5737_();

    /** getMainHandItem */
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack getMainHandItem() { return m_21205_(); }
    /** getOffhandItem */
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    public ItemStack getOffhandItem() { return m_21206_(); }
    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_(); }
    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** hasLineOfSight: no collidable block between the two eye positions */
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = m_146892_(), to = other.m_146892_();
        if (to.m_82554_(from) > 128.0) return false;
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    // ---- IAccessorLivingEntity (added by the mod's mixin) ----
    @Override
    public void setFlashDuration(int duration) { this.flashDuration = duration; }
    /** Ticks this entity stays flashed. */
    public int getFlashDuration() { return flashDuration; }

    // ---- data ----
    @Override
    protected void m_8097_() { }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) this.health = tag.m_128457_("Health");
        this.f_20919_ = tag.m_128451_("DeathTime");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Only health and death time are saved and read here, while Minecraft also saves
        // attributes, active effects, hurt time and more.
        tag.m_128350_("Health", health);
        tag.m_128405_("DeathTime", f_20919_);
    }
}
