package group.taczexpands.server.mixin;

import group.taczexpands.dist.AimStateHandler;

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
        LivingEntity entity = (LivingEntity) (Object) this;
        if (!AimStateHandler.INSTANCE.isEntityInAimCone(entity, source.m_7270_(), (int) amount)) return amount;
        float taken = amount * (1 - AimStateHandler.INSTANCE.getDamageMultiplier(entity, (int) amount));
        AimStateHandler.INSTANCE.adjustHeldGunSlot(entity, amount, taken);
        return taken;
    }
}
