/*
 * Yields true as long as m_213877_ reports false for the context's bullet.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class BulletActiveVariable : VariableRegistry.Variable<Boolean>(StringDecryptor.decrypt("", 435005938)) {

    override fun evaluate(source: BulletEventContext, entity: Entity?): Boolean {
        // A context without a bullet throws.
        val bullet = source.bullet ?: throw Exception(StringDecryptor.decrypt("", 1329226259))
        return !bullet.m_213877_()
    }
}
