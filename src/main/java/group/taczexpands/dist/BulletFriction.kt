/*
 * Supplies a float variable with the friction of the context's bullet, read through the
 * kinetic-bullet accessor; it throws without a bullet and gives -1 when the bullet lacks the
 * accessor.
 */
package group.taczexpands.dist

import group.taczexpands.server.mixin.accessor.IAccessorEntityKineticBullet

import net.minecraft.world.entity.Entity

class BulletFriction : VariableRegistry.Variable<Float>(StringDecryptor.decrypt("", -436631079)) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): Float {
        val bullet = context.bullet ?: throw Exception(StringDecryptor.decrypt("", 1984375584))
        return (bullet as? IAccessorEntityKineticBullet)?.friction ?: -1f
    }
}
