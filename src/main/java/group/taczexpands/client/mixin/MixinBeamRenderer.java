package group.taczexpands.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.tacz.guns.client.model.bedrock.BedrockPart;
import com.tacz.guns.client.model.functional.BeamRenderer;

import group.taczexpands.dist.FlashlightRenderer;
import group.taczexpands.dist.LaserBeamRenderer;

import java.util.List;

import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The gun mod's laser beam of the held gun: the mod's own beam (shown while the gun's laser is switched on) is drawn instead,
 * and the gun's first-person flashlight view is taken from the same pose.
 */
@Mixin(value = BeamRenderer.class, remap = false)
public abstract class MixinBeamRenderer {

    @Inject(method = "renderLaserBeam", at = @At("HEAD"), cancellable = true)
    private static void taczexpands$renderLaserBeam(ItemStack gun, ItemStack laser, PoseStack poseStack, ItemDisplayContext transformType,
                                                    List<BedrockPart> path, CallbackInfo ci) {
        FlashlightRenderer.INSTANCE.renderHeldGun(gun, laser, poseStack, transformType, path);
        LaserBeamRenderer.renderLaser(gun, laser, poseStack, transformType, path);
        ci.cancel();
    }
}
