/*
 * Builds a serializable action that sends a sync feedback packet to each target player, marking
 * either one named cache entry or all of them. createNode turns the selector into the SelectorNode
 * whose model execute asks for targets.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

@Serializable
@SerialName("InvalidateCache")
data class InvalidateCache(
    val name: String? = null,
    val selector: EntitySelector? = null,
    override val delay: Int? = null
): Action {
    override fun execute(
        shotHandler: ShotHandler,
        context: BulletEventContext,
        node: ActionNode
    ) {
        // Each target is cast to ServerPlayer, so a non-player target throws ClassCastException.
        node.model.getTargets(context).forEach { entity ->
            entity as ServerPlayer
            // A non-null name sends MARK_FOR_SYNC for that name; a null name sends
            // MARK_ALL_FOR_SYNC.
            PacketSender.INSTANCE.sendToPlayer(
                if (name != null) FeedbackMessage(FeedbackMessage.Type.MARK_FOR_SYNC, name, strings[1])
                else FeedbackMessage(FeedbackMessage.Type.MARK_ALL_FOR_SYNC, strings[2], strings[3]),
                entity as ServerPlayer
            )
        }
    }

    override fun createNode(shotHandler: ShotHandler, context: BulletEventContext): ActionNode {
        return SelectorNode(SelectorFactory.createDefaultSource(selector, context))
    }

    companion object {
        /**
         * With no name or selector, DEFAULT marks every entry for sync.
         */
        val DEFAULT = InvalidateCache()

        private val strings = arrayOf(
            StringDecryptor.decrypt("", -63935715),
            StringDecryptor.decrypt("", 927860348),
            StringDecryptor.decrypt("", -1336179657),
            StringDecryptor.decrypt("", 1953424795)
        )
    }
}
