package group.taczexpands.server.mixin;

import group.taczexpands.dist.GunWearHandler;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Each tick of a player on the server: a held gun worn out under remove_on_damaged is consumed.
 */
@Mixin(ServerPlayer.class)
public abstract class MixinServerPlayer {

    @Inject(method = "m_8119_", at = @At("TAIL"))
    private void taczexpands$tick(CallbackInfo ci) {
        GunWearHandler.INSTANCE.onPlayerTick((ServerPlayer) (Object) this);
    }
}
