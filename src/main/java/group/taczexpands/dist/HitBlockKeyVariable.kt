/*
 * Evaluates to the text of the key that m_203543_ gives for the holder found at hitPos in the
 * bullet's level, or a fixed fallback text when that key is empty. A context without bullet or
 * hitPos throws.
 */
package group.taczexpands.dist

import kotlin.jvm.optionals.getOrNull

import net.minecraft.world.entity.Entity

class HitBlockKeyVariable : VariableRegistry.Variable<String>(StringDecryptor.decrypt("", -1471573450)) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): String {
        val bullet = context.bullet ?: throw Exception(StringDecryptor.decrypt("", 2040700634))
        val hitPos = context.hitPos ?: throw Exception(StringDecryptor.decrypt("", -996566661))
        val holder = bullet.m_9236_().m_8055_(hitPos).m_222976_()
        return holder.m_203543_().getOrNull()?.toString() ?: StringDecryptor.decrypt("", -1438919765)
    }
}
