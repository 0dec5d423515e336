package group.taczexpands.server.mixin;

import com.tacz.guns.entity.EntityKineticBullet;

import group.taczexpands.dist.BulletDataKeys;
import group.taczexpands.server.GunModHooks;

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
        GunModHooks.onBulletTick((EntityKineticBullet) (Object) this);
    }

    @Inject(method = "onHitBlock", at = @At("HEAD"), cancellable = true)
    private void taczexpands$onHitBlock(BlockHitResult result, Vec3 startVec, Vec3 endVec, CallbackInfo ci) {
        if (GunModHooks.onBulletHitBlock((EntityKineticBullet) (Object) this, result)) ci.cancel();
    }
}
