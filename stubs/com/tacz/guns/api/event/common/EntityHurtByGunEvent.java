// Stand-in for the gun mod's EntityHurtByGunEvent (not the real class): a Forge event carrying who was hurt by which bullet and how much.
package com.tacz.guns.api.event.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Carries the bullet, hurt entity, attacker, gun id, damage and headshot flag; only the cancelable
 * Pre subclass has setters for the amount and the headshot flag, while Post adds nothing.
 */
public class EntityHurtByGunEvent extends Event {
    protected final Entity bullet;
    protected final Entity hurtEntity;
    protected final LivingEntity attacker;
    protected final ResourceLocation gunId;
    protected float baseAmount;
    protected boolean isHeadShot;

    public EntityHurtByGunEvent(Entity bullet, Entity hurtEntity, LivingEntity attacker, ResourceLocation gunId, float baseAmount, boolean isHeadShot) {
        this.bullet = bullet;
        this.hurtEntity = hurtEntity;
        this.attacker = attacker;
        this.gunId = gunId;
        this.baseAmount = baseAmount;
        this.isHeadShot = isHeadShot;
    }

    public Entity getBullet() {
        return bullet;
    }

    public Entity getHurtEntity() {
        return hurtEntity;
    }

    public LivingEntity getAttacker() {
        return attacker;
    }

    public ResourceLocation getGunId() {
        return gunId;
    }

    public float getBaseAmount() {
        return baseAmount;
    }

    public boolean isHeadShot() {
        return isHeadShot;
    }

    /** Posted before the damage is applied; listeners may change the amount or cancel. */
    @Cancelable
    public static class Pre extends EntityHurtByGunEvent {
        public Pre(Entity bullet, Entity hurtEntity, LivingEntity attacker, ResourceLocation gunId, float baseAmount, boolean isHeadShot) {
            super(bullet, hurtEntity, attacker, gunId, baseAmount, isHeadShot);
        }

        public void setBaseAmount(float baseAmount) {
            this.baseAmount = baseAmount;
        }

        public void setHeadshot(boolean isHeadShot) {
            this.isHeadShot = isHeadShot;
        }
    }

    /** Posted after the damage was applied. */
    public static class Post extends EntityHurtByGunEvent {
        public Post(Entity bullet, Entity hurtEntity, LivingEntity attacker, ResourceLocation gunId, float baseAmount, boolean isHeadShot) {
            super(bullet, hurtEntity, attacker, gunId, baseAmount, isHeadShot);
        }
    }
}
