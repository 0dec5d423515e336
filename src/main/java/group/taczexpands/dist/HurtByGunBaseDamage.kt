/*
 * Supplies a float variable valid only in gun damage events, giving the hurt event's base amount;
 * any other context, or a null hurt event, throws.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class HurtByGunBaseDamage : VariableRegistry.Variable<Float>(StringDecryptor.decrypt("", 605193071)) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): Float {
        if (context is GunDamageEvent) {
            return context.hurtEvent!!.baseAmount
        }
        throw Exception(StringDecryptor.decrypt("", 1583871713))
    }
}
