/*
 * An expression variable giving the context's sourceName. When sourceName is null it falls back to
 * the second entry of s, and the first entry is its name.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class EventTextVariable : VariableRegistry.Variable<String?>(s[0]) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): String? {
        return context.sourceName ?: s[1]
    }
    companion object {
        private val s = arrayOf(StringDecryptor.decrypt("", 880506179), StringDecryptor.decrypt("", -1603445838))
    }
}
