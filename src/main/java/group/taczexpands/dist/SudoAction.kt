package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer

@Serializable
@SerialName("SudoAction")
data class SudoAction(val action: ImpulsePacket.Action, val signal: Int = 0, val selector: EntitySelector? = null, override val delay: Int? = null): Action {
    override fun createExecutor(shotHandler: ShotHandler, context: BulletEventContext): ComponentNode = ConfigEvent(ContextFactory.createDefaultSource(selector, context))

    // Sends the impulse to every selected player; other entities are skipped.
    override fun applyToEntities(shotHandler: ShotHandler, context: BulletEventContext, node: ComponentNode?) {
        for (serverPlayer in node!!.model.select(context)) {
            if (serverPlayer is ServerPlayer) {
                PacketSender.sendToPlayer(ImpulsePacket(action, signal), serverPlayer)
            }
        }
    }

    companion object {
        val default = SudoAction(ImpulsePacket.Action.DEFAULT)
    }
}
