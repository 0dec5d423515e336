/*
 * Supplies a boolean variable taken from the synced aiming flag of a living entity's gun operator;
 * any other entity, or null, makes the cast throw.
 */
package group.taczexpands.dist

import com.tacz.guns.api.entity.IGunOperator

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class AimingState : VariableRegistry.Variable<Boolean>(StringDecryptor.decrypt("", 636461976)) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): Boolean {
        return IGunOperator.fromLivingEntity(entity as LivingEntity).synIsAiming
    }
}
