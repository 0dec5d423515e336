/*
 * Copies the context's hitPos into a three-element array holding the m_123341_, m_123342_ and
 * m_123343_ values, in that order.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class BlockPositionVariable : VariableRegistry.Variable<Array<Int>?>(StringDecryptor.decrypt("", 1335621022)) {

    override fun evaluate(source: BulletEventContext, entity: Entity?): Array<Int>? {
        if (source.hitPos != null) {
            return source.hitPos!!.let {
                arrayOf(
                    it.m_123341_(),
                    it.m_123342_(),
                    it.m_123343_()
                )
            }
        } else {
            // The return type allows null, but a missing hit position raises an exception instead
            // of returning null.
            throw Exception(StringDecryptor.decrypt("", -2126737908))
        }
    }
}
