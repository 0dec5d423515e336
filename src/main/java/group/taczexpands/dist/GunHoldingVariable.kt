/*
 * Reports, as a Boolean variable, whether the given entity holds a missile gun, as judged by
 * GunTargetFilters.isHoldingMissileGun.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class GunHoldingVariable : VariableRegistry.Variable<Boolean>(lookupStrings[0]) {
    companion object {
        private val lookupStrings = initStrings75()

        private fun initStrings75(): Array<String> {
            return arrayOf(
                StringDecryptor.decrypt("", -833921106.toInt()),
                StringDecryptor.decrypt("", -306578117.toInt())
            )
        }
    }

    override fun evaluate(context: BulletEventContext, entity: Entity?): Boolean {
        // The unchecked cast requires a LivingEntity: a null or non-living entity throws here. The
        // context is not read.
        entity as LivingEntity


        return GunTargetFilters.isHoldingMissileGun(entity)
    }
}
