/*
 * Exposes an entity's maximum health as a Float variable by asking GunTargetFilters.
 */
package group.taczexpands.dist

import group.taczexpands.dist.VariableRegistry.Variable
import net.minecraft.world.entity.Entity

class EntityMaxHealthVariable : Variable<Float>(strings[0]) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): Float {
        // A null entity throws here, since the result is not optional.
        return GunTargetFilters.getMaxHealth(entity!!)
    }

    companion object {
        private val strings = arrayOf(
            StringDecryptor.decrypt("", -1583301461))
    }
}
