package group.taczexpands.server;

import com.tacz.guns.entity.EntityKineticBullet;

import group.taczexpands.common.accessor.IAccessorBulletData;
import group.taczexpands.common.accessor.IAccessorGunData;
import group.taczexpands.dist.BlockResistanceData;
import group.taczexpands.dist.BulletConfig;
import group.taczexpands.dist.BulletDataKeys;
import group.taczexpands.dist.GrappleLinkTracker;
import group.taczexpands.dist.GunBulletHomingHandler;
import group.taczexpands.dist.GunOptionsConfig;
import group.taczexpands.dist.GunShieldHandler;
import group.taczexpands.dist.GunTargetFilters;
import group.taczexpands.dist.GunWearHandler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

/**
 * What the mod does at the points where it hooks into the gun mod and Minecraft; the mixins in server.mixin call these.
 */
public final class GunModHooks {

    /** After the gun mod's shoot adds a bullet: a player's shot starts steering a missile; the gun wears by one with its damage probability. */
    public static void onShoot(ItemStack gunItem, LivingEntity shooter, EntityKineticBullet bullet) {
        if (shooter instanceof ServerPlayer player) GunBulletHomingHandler.INSTANCE.track(player, bullet);
        GunOptionsConfig extra = IAccessorGunData.getGunExtraFromStack(gunItem);
        if (extra != null && shooter.m_9236_().f_46441_.m_188501_() < extra.damageProbability) GunWearHandler.INSTANCE.addWear(gunItem, 1);
    }

    /** Start of a bullet's tick: the tick hook, and the steering of a tracked bullet on the server. */
    public static void onBulletTick(EntityKineticBullet bullet) {
        if (BulletDataKeys.INSTANCE.getTickHandler() != null) BulletDataKeys.INSTANCE.getTickHandler().invoke(bullet);
        if (!bullet.m_9236_().f_46443_) GunBulletHomingHandler.INSTANCE.onTick(bullet);
    }

    /**
     * A bullet hits a block: asks the hit-result hook, hooks a grapple bullet to the block and follows the bullet's
     * block table (destroy the block, pierce it while the penetration reaches its resistance). True when the bullet
     * goes on, so the gun mod's own handling is skipped.
     */
    public static boolean onBulletHitBlock(EntityKineticBullet bullet, BlockHitResult result) {
        if (BulletDataKeys.INSTANCE.getHitResultHandler() != null && BulletDataKeys.INSTANCE.getHitResultHandler().invoke(bullet).getFirst()) return true;
        BulletConfig extra = IAccessorBulletData.getBulletExtraData(bullet.getBulletData());
        if (extra == null) return false;
        if (extra.hook.isHook && bullet.getShooter() != null) GrappleLinkTracker.instance.onBlockHit(bullet, bullet.getShooter(), result, extra.hook);
        BlockResistanceData block = GunTargetFilters.lookupByState(extra, bullet.m_9236_().m_8055_(result.m_82425_()));
        if (block != null && block.getShouldDestroyBlock()) bullet.m_9236_().m_7471_(result.m_82425_(), false);
        return block != null && block.getResistance() <= extra.penetration;
    }

    /** Start of hurt: a gun shield held under aim towards the damage takes the blocked share off, and the gun wears for it. */
    public static float onHurt(LivingEntity entity, DamageSource source, float amount) {
        if (!GunShieldHandler.INSTANCE.isEntityInAimCone(entity, source.m_7270_(), (int) amount)) return amount;
        float taken = amount * (1 - GunShieldHandler.INSTANCE.getDamageMultiplier(entity, (int) amount));
        GunShieldHandler.INSTANCE.adjustHeldGunSlot(entity, amount, taken);
        return taken;
    }

    /** Start of an entity's removal: a gun mod bullet is removed only where the remove hook lets it. */
    public static boolean mayRemove(Entity entity) {
        return !(entity instanceof EntityKineticBullet bullet && BulletDataKeys.INSTANCE.getRemoveCondition() != null && !BulletDataKeys.INSTANCE.getRemoveCondition().invoke(bullet));
    }

    private GunModHooks() {
    }
}
