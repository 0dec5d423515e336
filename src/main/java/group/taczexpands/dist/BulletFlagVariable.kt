package group.taczexpands.dist

import group.taczexpands.server.accessor.IAccessorBullet
import net.minecraft.world.entity.Entity

class BulletFlagVariable : VariableRegistry.Variable(s21d2YiH.aX7zjtot("", -1710049402)) {

    override fun evaluate(source: SourceContext, entity: Entity?): Boolean {
        val bullet = source.bullet ?: throw Exception(s21d2YiH.aX7zjtot("", 1273003915))
        return (bullet as IAccessorBullet).isFlagged()
    }
}
