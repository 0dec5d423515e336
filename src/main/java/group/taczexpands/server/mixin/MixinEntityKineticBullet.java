package group.taczexpands.server.mixin;

import com.tacz.guns.entity.EntityKineticBullet;

import group.taczexpands.common.accessor.IAccessorBulletData;
import group.taczexpands.dist.BlockResistanceData;
import group.taczexpands.dist.BulletConfig;
import group.taczexpands.dist.BulletDataKeys;
import group.taczexpands.dist.ClientTickSync;
import group.taczexpands.dist.GunBulletHomingHandler;
import group.taczexpands.dist.GunTargetFilters;

import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Joins the gun mod's bullet to the mod: each tick runs the tick hook and steers a tracked bullet;
 * a block hit asks the hit-result hook, hooks a grapple bullet to the block and follows the
 * bullet's block table (destroy the block, pierce it while the penetration reaches its resistance).
 */
@Mixin(value = EntityKineticBullet.class, remap = false)
public abstract class MixinEntityKineticBullet {

    @Inject(method = "m_8097_", at = @At("TAIL"))
    private void taczexpands$defineSynchedData(CallbackInfo ci) {
        BulletDataKeys.INSTANCE.defineKeys(((EntityKineticBullet) (Object) this).m_20088_());
    }

    @Inject(method = "m_8119_", at = @At("HEAD"))
    private void taczexpands$tick(CallbackInfo ci) {
        EntityKineticBullet bullet = (EntityKineticBullet) (Object) this;
        if (BulletDataKeys.INSTANCE.getTickHandler() != null) BulletDataKeys.INSTANCE.getTickHandler().invoke(bullet);
        if (!bullet.m_9236_().f_46443_) GunBulletHomingHandler.INSTANCE.onTick(bullet);
    }

    @Inject(method = "onHitBlock", at = @At("HEAD"), cancellable = true)
    private void taczexpands$onHitBlock(BlockHitResult result, Vec3 startVec, Vec3 endVec, CallbackInfo ci) {
        EntityKineticBullet bullet = (EntityKineticBullet) (Object) this;
        if (BulletDataKeys.INSTANCE.getHitResultHandler() != null && BulletDataKeys.INSTANCE.getHitResultHandler().invoke(bullet).getFirst()) ci.cancel();
        BulletConfig extra = IAccessorBulletData.getBulletExtraData(bullet.getBulletData());
        if (ci.isCancelled() || extra == null) return;
        if (extra.hook.isHook && bullet.getShooter() != null) ClientTickSync.instance.onBlockHit(bullet, bullet.getShooter(), result, extra.hook);
        BlockResistanceData block = GunTargetFilters.lookupByState(extra, bullet.m_9236_().m_8055_(result.m_82425_()));
        if (block != null && block.getShouldDestroyBlock()) bullet.m_9236_().m_7471_(result.m_82425_(), false);
        if (block != null && block.getResistance() <= extra.penetration) ci.cancel();
    }
}
