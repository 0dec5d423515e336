/*
 * Exposes the bullet's isFlagged state through the IAccessorBullet interface.
 */
package group.taczexpands.dist

import group.taczexpands.server.accessor.IAccessorBullet
import net.minecraft.world.entity.Entity

class BulletFlagVariable : VariableRegistry.Variable<Boolean>(StringDecryptor.decrypt("", -1710049402)) {

    override fun evaluate(source: BulletEventContext, entity: Entity?): Boolean {
        // A context without a bullet throws.
        val bullet = source.bullet ?: throw Exception(StringDecryptor.decrypt("", 1273003915))
        // Requires the bullet to implement IAccessorBullet, or this cast fails.
        return (bullet as IAccessorBullet).isFlagged()
    }
}
