package group.taczexpands.server.mixin;

import com.tacz.guns.entity.EntityKineticBullet;

import group.taczexpands.dist.BulletDataKeys;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * A gun mod bullet is removed only where the remove hook lets it.
 */
@Mixin(Entity.class)
public abstract class MixinEntity {

    @Inject(method = "m_142467_", at = @At("HEAD"), cancellable = true)
    private void taczexpands$setRemoved(Entity.RemovalReason reason, CallbackInfo ci) {
        if ((Object) this instanceof EntityKineticBullet bullet && BulletDataKeys.INSTANCE.getRemoveCondition() != null && !BulletDataKeys.INSTANCE.getRemoveCondition().invoke(bullet)) ci.cancel();
    }
}
