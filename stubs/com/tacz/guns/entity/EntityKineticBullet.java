// Stand-in for the gun mod's EntityKineticBullet (not the real class): a bullet entity holding its shooter, ids and bullet data; no flight or hit logic.
package com.tacz.guns.entity;

import com.tacz.guns.resource.pojo.data.gun.BulletData;

import group.taczexpands.common.accessor.IAccessorBullet;
import group.taczexpands.dist.GrappleConfig;

import me.muksc.tacztweaks.mixininterface.features.EntityKineticBulletExtension;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

// IAccessorBullet is the mod's duck interface for bullets (no @Mixin given); backed here by plain fields.
// EntityKineticBulletExtension is added by TaCZ Tweaks' mixin; here it sets the position as that mixin does.
public class EntityKineticBullet extends Entity implements IAccessorBullet, EntityKineticBulletExtension {
    private LivingEntity shooter;
    private ResourceLocation gunId;
    private ResourceLocation ammoId;
    private BulletData bulletData;
    private boolean tracer;
    private GrappleConfig trailData;

    public EntityKineticBullet(EntityType<? extends EntityKineticBullet> type, Level level) {
        super(type, level);
    }

    public EntityKineticBullet(EntityType<? extends EntityKineticBullet> type, Level level, LivingEntity shooter,
                               ResourceLocation gunId, ResourceLocation ammoId, BulletData bulletData) {
        super(type, level);
        this.shooter = shooter;
        this.gunId = gunId;
        this.ammoId = ammoId;
        this.bulletData = bulletData;
    }

    @Override
    public void tacztweaks$setPosition(Vec3 pos) {
        m_146884_(pos);
    }

    public void m_8097_() {
    }

    public void m_7378_(CompoundTag tag) {
    }

    public void m_7380_(CompoundTag tag) {
    }

    public LivingEntity getShooter() {
        return shooter;
    }

    public void setShooter(LivingEntity shooter) {
        this.shooter = shooter;
    }

    public ResourceLocation getGunId() {
        return gunId;
    }

    public void setGunId(ResourceLocation gunId) {
        this.gunId = gunId;
    }

    public ResourceLocation getAmmoId() {
        return ammoId;
    }

    public void setAmmoId(ResourceLocation ammoId) {
        this.ammoId = ammoId;
    }

    @Override
    public BulletData getBulletData() {
        return bulletData;
    }

    public void setBulletData(BulletData bulletData) {
        this.bulletData = bulletData;
    }

    @Override
    public boolean isTracer() {
        return tracer;
    }

    public void setTracer(boolean tracer) {
        this.tracer = tracer;
    }

    @Override
    public GrappleConfig getTrailData() {
        return trailData;
    }

    public void setTrailData(GrappleConfig trailData) {
        this.trailData = trailData;
    }

    /** An entity hit by the bullet and where it was hit. */
    public static class EntityResult {
        private final Entity entity;
        private final Vec3 hitPos;
        private final boolean headshot;

        public EntityResult(Entity entity, Vec3 hitPos, boolean headshot) {
            this.entity = entity;
            this.hitPos = hitPos;
            this.headshot = headshot;
        }

        public Entity getEntity() {
            return entity;
        }

        public Vec3 getHitPos() {
            return hitPos;
        }

        public boolean isHeadshot() {
            return headshot;
        }
    }
}
