/*
 * A serializable action that resolves targets through a selector node and sends each selected
 * server player an ImpulsePacket carrying its action and signal.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

@Serializable
@SerialName("SudoAction")
data class SudoAction(val action: ImpulsePacket.Action, val signal: Int = 0, val selector: EntitySelector? = null, override val delay: Int? = null): Action {
    /**
     * The node wraps a source that SelectorFactory builds from the optional selector and the
     * context, and execute later reads that node's model to get the targets.
     */
    override fun createNode(shotHandler: ShotHandler, context: BulletEventContext): ActionNode = SelectorNode(SelectorFactory.createDefaultSource(selector, context))

    // Sends the impulse to every selected player; other entities are skipped.
    override fun execute(shotHandler: ShotHandler, context: BulletEventContext, node: ActionNode) {
        for (serverPlayer in node!!.model.getTargets(context)) {
            if (serverPlayer is ServerPlayer) {
                PacketSender.INSTANCE.sendToPlayer(ImpulsePacket(action, signal), serverPlayer)
            }
        }
    }

    companion object {
        /**
         * The fallback instance uses the reload action, signal 0, no selector and no delay.
         */
        val default = SudoAction(ImpulsePacket.Action.RELOAD)
    }
}
