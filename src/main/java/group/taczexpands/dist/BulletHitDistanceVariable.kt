/*
 * Reports how far a bullet hit lay from an entity as a Float variable, read from the event
 * context's hit vector and the entity.
 */
package group.taczexpands.dist

import group.taczexpands.dist.VariableRegistry.Variable
import net.minecraft.util.Mth
import net.minecraft.world.entity.Entity

class BulletHitDistanceVariable : Variable<Float>(strings[0]) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): Float {
        // Evaluation stops with an exception when the context carries no bullet.
        val bullet = context.bullet ?: throw Exception(strings[1])
        val vec = context.hitVec!!
        // The hit vector goes through the entity's m_20238_ and Mth.m_14116_; a null entity gives
        // -1f.
        return entity?.m_20238_(vec)?.toFloat()?.let { Mth.m_14116_(it) } ?: -1f
    }

    companion object {
        private val strings = arrayOf(
            StringDecryptor.decrypt("", -2016408201),
            StringDecryptor.decrypt("", -1904543875))
    }
}
