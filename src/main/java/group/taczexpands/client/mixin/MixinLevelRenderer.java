package group.taczexpands.client.mixin;

import group.taczexpands.dist.FramebufferStencilRenderer;

import net.minecraft.client.renderer.LevelRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The entity outline pass is drawn onto the screen by the mod's own overlay (with the item entity stencil test) instead of the game's.
 */
@Mixin(LevelRenderer.class)
public abstract class MixinLevelRenderer {

    @Inject(method = "m_109769_", at = @At("HEAD"), cancellable = true)
    private void taczexpands$doEntityOutline(CallbackInfo ci) {
        FramebufferStencilRenderer.INSTANCE.renderItemStencilOverlay((LevelRenderer) (Object) this);
        ci.cancel();
    }
}
