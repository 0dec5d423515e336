// Stand-in for the gun mod's EntityKineticBullet (not the real class): a bullet entity holding its shooter, ids and bullet data; no flight or hit logic.
package com.tacz.guns.entity;

import com.tacz.guns.resource.pojo.data.gun.BulletData;

import group.taczexpands.common.accessor.IAccessorBullet;
import group.taczexpands.server.GunModHooks;
import group.taczexpands.dist.BulletDataKeys;
import group.taczexpands.dist.BulletTraceState;
import group.taczexpands.dist.GrappleConfig;

import me.muksc.tacztweaks.mixininterface.features.EntityKineticBulletExtension;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

// IAccessorBullet is the mod's duck interface for bullets (no @Mixin given); backed here by plain fields, as is the server one.
// EntityKineticBulletExtension is added by TaCZ Tweaks' mixin; here it sets the position as that mixin does.
// tick flies straight by the motion and hands a block in the way to onHitBlock, which discards the bullet.
public class EntityKineticBullet extends Entity implements IAccessorBullet, group.taczexpands.server.accessor.IAccessorBullet, EntityKineticBulletExtension {
    public static final EntityType<EntityKineticBullet> TYPE = EntityType.Builder.<EntityKineticBullet>m_20704_(EntityKineticBullet::new, MobCategory.MISC).m_20699_(0.0625f, 0.0625f).m_20712_("bullet");
    private final BulletTraceState traceState = new BulletTraceState();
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
        // as the mod's mixin does here (group.taczexpands.server.mixin.MixinEntityKineticBullet)
        BulletDataKeys.INSTANCE.defineKeys(m_20088_());
    }

    public void m_7378_(CompoundTag tag) {
    }

    public void m_7380_(CompoundTag tag) {
    }

    @Override
    public void m_8119_() {
        // as the mod's mixin does here (group.taczexpands.server.mixin.MixinEntityKineticBullet)
        GunModHooks.onBulletTick(this);
        super.m_8119_();
        Vec3 from = m_20182_(), to = from.m_82549_(m_20184_());
        BlockHitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        m_146884_(to);
        if (hit.m_6662_() == HitResult.Type.BLOCK) onHitBlock(hit, from, to);
    }

    protected void onHitBlock(BlockHitResult result, Vec3 startVec, Vec3 endVec) {
        // as the mod's mixin does here (group.taczexpands.server.mixin.MixinEntityKineticBullet)
        if (GunModHooks.onBulletHitBlock(this, result)) return;
        m_146870_();
    }

    @Override
    public BulletTraceState getTraceState() {
        return traceState;
    }

    @Override
    public boolean isFlagged() {
        return false;
    }

    @Override
    public Vec3 getHitLocation() {
        return traceState.getHitPosition();
    }

    @Override
    public ItemStack getClientGunStack() {
        return null;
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
