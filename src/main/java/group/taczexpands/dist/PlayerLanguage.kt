/*
 * Reports the language string of a ServerPlayer entity as a variable named by the single lookup
 * string.
 */
package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity

internal class PlayerLanguage : VariableRegistry.Variable<String>(lookupStrings[0]) {
    override fun evaluate(q: BulletEventContext, entity: Entity?): String {
        // The safe cast followed by !! means a null or non-player entity throws a
        // NullPointerException, not a ClassCastException.
        return (entity as? ServerPlayer)!!.language
    }
    private companion object {
        private lateinit var lookupStrings: Array<String>

        @Suppress("unused")
        private fun initStrings40() {
            lookupStrings = arrayOf(
                StringDecryptor.decrypt("", 820675199)
            )
        }
        init { initStrings40() }
    }
}
