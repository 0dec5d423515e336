package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class HitFaceNameVariable : ExpressionVariables.Variable(s21d2YiH.aX7zjtot("", 2016275392)) {

    override fun evaluate(q: BulletEventContext, entity: Entity?): String? {
        val hitResult = q.hitResult
        val face = hitResult?.direction

        return face?.getName() ?: s21d2YiH.aX7zjtot("", -42304438)
    }
}
