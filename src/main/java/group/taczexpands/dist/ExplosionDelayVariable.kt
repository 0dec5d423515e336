package group.taczexpands.dist

import group.taczexpands.server.mixin.accessor.IAccessorEntityKineticBullet
import net.minecraft.world.entity.Entity

class ExplosionDelayVariable : ExpressionVariables.Variable(s21d2YiH.aX7zjtot("", -866288031)) {
    override fun evaluate(q: BulletEventContext, entity: Entity?): Float {
        val bullet = q.bullet ?: throw Exception(s21d2YiH.aX7zjtot("", -2064922716))

        // Delay is stored in ticks; convert to seconds
        val getter = (bullet as? IAccessorEntityKineticBullet)
        return (getter?.getExplosionDelayCount() ?: 0) / 20f
    }
}
