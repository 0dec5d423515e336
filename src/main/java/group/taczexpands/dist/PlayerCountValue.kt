/*
 * Returns the count field of the PlayerStateManager state kept for the entity, which must be a
 * ServerPlayer.
 */
package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity

internal class PlayerCountValue : VariableRegistry.Variable<Int>(lookupStrings[0]) {
    override fun evaluate(q: BulletEventContext, entity: Entity?): Int {
        // A null or non-player entity throws an Exception carrying the second lookup string
        // instead of yielding a default count.
        return PlayerStateManager.getState((entity as? ServerPlayer) ?: throw Exception(lookupStrings[1])).count
    }
    private companion object {
        private lateinit var lookupStrings: Array<String>

        @Suppress("unused")
        private fun initStrings35() {
            lookupStrings = arrayOf(
                StringDecryptor.decrypt("", -197257915),
                StringDecryptor.decrypt("", 1137556702)
            )
        }
        init { initStrings35() }
    }
}
