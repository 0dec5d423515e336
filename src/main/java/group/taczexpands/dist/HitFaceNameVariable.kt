/*
 * Exposes the name of the face in the context's hit result as a String.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class HitFaceNameVariable : VariableRegistry.Variable<String?>(StringDecryptor.decrypt("", 2016275392)) {

    override fun evaluate(q: BulletEventContext, entity: Entity?): String? {
        val hitResult = q.hitResult
        val face = hitResult?.m_82434_()

        // With no hit result or no face, a fixed fallback string is returned instead of null.
        return face?.m_122433_() ?: StringDecryptor.decrypt("", -42304438)
    }
}
