package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class EntitySneakingVariable : ExpressionVariables.Variable(s21d2YiH.aX7zjtot("", 840816881)) {
    override fun evaluate(q: BulletEventContext, entity: Entity?): Boolean {
        return entity!!.isCrouching
    }
}
