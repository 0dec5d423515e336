/*
 * Supplies a five-element array variable built from the fields of the entity's m_20182_ vector and
 * its m_146908_ and m_146909_ values widened to double.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class EntityPositionArray : VariableRegistry.Variable<Array<Double?>>(StringDecryptor.decrypt("", 2086759523)) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): Array<Double?> {
        // The !! throws for a null entity.
        val position = entity!!.m_20182_()
        // x, y, z, yaw, pitch
        return arrayOf(
            position.f_82479_,
            position.f_82480_,
            position.f_82481_,
            entity.m_146908_().toDouble(),
            entity.m_146909_().toDouble()
        )
    }
}
