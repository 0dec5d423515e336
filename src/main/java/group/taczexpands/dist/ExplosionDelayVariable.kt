/*
 * Exposes a kinetic bullet's explosion delay in seconds, read through the bullet accessor mixin.
 */
package group.taczexpands.dist

import group.taczexpands.server.mixin.accessor.IAccessorEntityKineticBullet
import net.minecraft.world.entity.Entity

class ExplosionDelayVariable : VariableRegistry.Variable<Float>(StringDecryptor.decrypt("", -866288031)) {
    override fun evaluate(q: BulletEventContext, entity: Entity?): Float {
        // A bullet is required in the context; evaluating without one throws instead of returning
        // a default.
        val bullet = q.bullet ?: throw Exception(StringDecryptor.decrypt("", -2064922716))

        // Delay is stored in ticks; convert to seconds
        val getter = (bullet as? IAccessorEntityKineticBullet)
        // A bullet without the accessor counts as 0; for example, a count of 30 gives 30 / 20 =
        // 1.5 seconds.
        return (getter?.getExplosionDelayCount() ?: 0) / 20f
    }
}
