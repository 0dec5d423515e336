/*
 * Supplies a float variable read as the synced aiming progress of a living entity's gun operator;
 * a null or non-living entity makes the cast throw.
 */
package group.taczexpands.dist

import com.tacz.guns.api.entity.IGunOperator

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class AimingProgress : VariableRegistry.Variable<Float>(StringDecryptor.decrypt("", -1821603235)) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): Float {
        return IGunOperator.fromLivingEntity(entity as LivingEntity).synAimingProgress
    }
}
