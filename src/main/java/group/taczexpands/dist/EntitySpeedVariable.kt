/*
 * Exposes a Float variable for the entity: the value of m_82553_ on the result of m_20184_,
 * narrowed to Float.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class EntitySpeedVariable : VariableRegistry.Variable<Float>(StringDecryptor.decrypt("", 2035352538)) {
    override fun evaluate(q: BulletEventContext, entity: Entity?): Float {
        return entity!!.m_20184_().m_82553_().toFloat()
    }
}
