package group.taczexpands.server.mixin;

import group.taczexpands.server.GunModHooks;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * A gun shield held under aim towards where the damage comes from takes the blocked share off the
 * damage, and the gun wears for it.
 */
@Mixin(LivingEntity.class)
public abstract class MixinLivingEntity {

    @ModifyVariable(method = "m_6469_", at = @At("HEAD"), argsOnly = true)
    private float taczexpands$shield(float amount, DamageSource source) {
        return GunModHooks.onHurt((LivingEntity) (Object) this, source, amount);
    }
}
