/*
 * Registers a Float variable whose value is the m_82553_ result of the m_20184_ vector of the
 * bullet in the event context.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class BulletSpeedValue : VariableRegistry.Variable<Float>(s[0]) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): Float {
        val bullet = context.bullet
        // A context without a bullet throws, with s[1] as the message.
        if (bullet == null) throw Exception(s[1])
        return bullet.m_20184_().m_82553_().toFloat()
    }

    companion object {
        private val s = arrayOf(StringDecryptor.decrypt("", -1451577994), StringDecryptor.decrypt("", -1420774373))
    }
}
