package group.taczexpands.server.mixin;


import group.taczexpands.server.GunModHooks;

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
        if (!GunModHooks.mayRemove((Entity) (Object) this)) ci.cancel();
    }
}
