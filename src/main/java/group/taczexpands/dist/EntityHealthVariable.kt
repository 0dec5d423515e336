/*
 * An expression variable whose value is GunTargetFilters' health for the entity. A null entity
 * throws through the !! operator.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class EntityHealthVariable : VariableRegistry.Variable<Float>(s[0]) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): Float {

        return GunTargetFilters.getHealth(entity!!)
    }

    companion object {
        private val s = arrayOf(StringDecryptor.decrypt("", 786419719))
    }
}
