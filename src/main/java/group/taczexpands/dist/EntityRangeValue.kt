/*
 * Float variable giving GunTargetFilters.getDistanceToHit for the entity, with
 * CommonConfig.timeout widened to Double as the second argument; a null entity yields -1 instead.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class EntityRangeValue : VariableRegistry.Variable<Float>(s[0]) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): Float {
        return if (entity != null) GunTargetFilters.getDistanceToHit(entity,CommonConfig.timeout.get().toDouble())
            .toFloat() else -1f
    }

    companion object {
        private val s = arrayOf(StringDecryptor.decrypt("", 1325996575))
    }
}
