package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class HitFaceNameVariable : ExpressionVariables.Variable(StringDecryptor.decrypt("", 2016275392)) {

    override fun evaluate(q: BulletEventContext, entity: Entity?): String? {
        val hitResult = q.hitResult
        val face = hitResult?.direction

        return face?.getName() ?: StringDecryptor.decrypt("", -42304438)
    }
}
