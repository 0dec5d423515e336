package group.taczexpands.dist

import kotlin.jvm.optionals.getOrNull

import net.minecraft.world.entity.Entity

class BlockBiomeKey : ExpressionVariables.Variable<String>(StringCipher.decode("", -1471573450)) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): String {
        val bullet = context.bullet ?: throw Exception(StringCipher.decode("", 2040700634))
        val hitPos = context.hitPos ?: throw Exception(StringCipher.decode("", -996566661))
        val holder = bullet.m_9236_().m_8055_(hitPos).m_222976_()
        return holder.m_203543_().getOrNull()?.toString() ?: StringCipher.decode("", -1438919765)
    }
}
