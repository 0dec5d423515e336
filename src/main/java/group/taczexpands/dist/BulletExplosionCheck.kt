/*
 * Reports whether the event's bullet has its explosion flag set, as a Boolean variable named by
 * the first entry of lookupStrings.
 */
package group.taczexpands.dist

import group.taczexpands.server.mixin.accessor.IAccessorEntityKineticBullet
import net.minecraft.world.entity.Entity

internal class BulletExplosionCheck : VariableRegistry.Variable<Boolean>(lookupStrings[0]) {
    override fun evaluate(q: BulletEventContext, entity: Entity?): Boolean {
        // A context without a bullet is an error carrying the second string, while a bullet that
        // is not an IAccessorEntityKineticBullet gives false.
        val bullet = q.bullet ?: throw Exception(lookupStrings[1])
        return (bullet as? IAccessorEntityKineticBullet)?.explosion == true
    }
    private companion object {
        private lateinit var lookupStrings: Array<String>

        @Suppress("unused")
        private fun initStrings34() {
            lookupStrings = arrayOf(
                StringDecryptor.decrypt("", -62525627),
                StringDecryptor.decrypt("", -1388739354)
            )
        }
        init { initStrings34() }
    }
}
