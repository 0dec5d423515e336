/*
 * Returns the value field of the PlayerStateManager state kept for a ServerPlayer entity.
 */
package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity

internal class PlayerFloatValue : VariableRegistry.Variable<Float>(lookupStrings[0]) {
    override fun evaluate(q: BulletEventContext, entity: Entity?): Float {
        // Unlike the count variable, a null or non-player entity yields 0f instead of throwing.
        return PlayerStateManager.getState((entity as? ServerPlayer) ?: return 0f).value
    }
    private companion object {
        private lateinit var lookupStrings: Array<String>

        @Suppress("unused")
        private fun initStrings45() {
            lookupStrings = arrayOf(
                StringDecryptor.decrypt("", -1823974423)
            )
        }
        init { initStrings45() }
    }
}
