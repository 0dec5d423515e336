/*
 * Exposes the speed of the bullet in a BulletEventContext as a Float variable, registered under
 * the first lookup string.
 */
package group.taczexpands.dist

import group.taczexpands.server.mixin.accessor.IAccessorEntityKineticBullet
import net.minecraft.world.entity.Entity

class BulletSpeedVariable : VariableRegistry.Variable<Float>(lookupStrings[0]) {
    companion object {
        private val lookupStrings = initStrings74()

        private fun initStrings74(): Array<String> {
            return arrayOf(
                StringDecryptor.decrypt("", -1726085052.toInt()),
                StringDecryptor.decrypt("", 958200442.toInt())
            )
        }
    }

    override fun evaluate(context: BulletEventContext, entity: Entity?): Float {
        // A context with no bullet is an error, thrown with the second lookup string as its
        // message.
        val bullet = context.bullet ?: throw Exception(lookupStrings[1])


        // A bullet that is not an IAccessorEntityKineticBullet yields -1 instead of throwing.
        return (bullet as? IAccessorEntityKineticBullet)?.speed ?: -1f
    }
}
