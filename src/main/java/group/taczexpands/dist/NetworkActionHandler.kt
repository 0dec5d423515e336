/*
 * Receives FeedbackMessage packets and applies them to client state in ClientVariableCache and
 * AmmoPartVisibility. handlePacket defers the work through the context's enqueueWork and marks the
 * packet handled. dispatchPacket then chooses the action from the message type.
 * createPacketHandler gives handlePacket in the BiConsumer form that a Forge channel registration
 * takes.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Supplier
import kotlin.jvm.JvmStatic
import net.minecraftforge.network.NetworkEvent

object NetworkActionHandler {

    private val decodedStrings = arrayOf(
        StringDecryptor.decrypt("", -506576259),
        StringDecryptor.decrypt("", -1923745391),
        StringDecryptor.decrypt("", 1325910843),
        StringDecryptor.decrypt("", -2022587824),
        StringDecryptor.decrypt("", 1143909430)
    )

    @JvmStatic
    fun handlePacket(ps: FeedbackMessage, sup: Supplier<NetworkEvent.Context>) {
        val context = sup.get()
        context.enqueueWork { dispatchPacket(ps) }
        // Set at once, before the queued work runs, so the network layer treats the packet as
        // handled.
        context.packetHandled = true
    }

    private fun dispatchPacket(ps: FeedbackMessage) {
        when (ps.type) {
            FeedbackMessage.Type.SET_VARIABLE -> ClientVariableCache.setVariable(ps.key, ps.value)
            FeedbackMessage.Type.MARK_FOR_SYNC -> ClientVariableCache.markForSync(ps.key)
            FeedbackMessage.Type.MARK_ALL_FOR_SYNC -> ClientVariableCache.markAllForSync()
            // The flag is true only when value equals decodedStrings[0] exactly; any other value
            // stores false.
            FeedbackMessage.Type.STATE_FLAG -> AmmoPartVisibility.putStateFlag(ps.key, ps.value == decodedStrings[0])
            FeedbackMessage.Type.CONFIG_FLAG -> {
                // Keys that match neither decodedStrings[1] nor decodedStrings[3] are ignored.
                if (ps.key == decodedStrings[1]) {
                    AmmoPartVisibility.setStateMapDirty(ps.value == decodedStrings[2])
                } else if (ps.key == decodedStrings[3]) {
                    AmmoPartVisibility.setOverrideMapDirty(ps.value == decodedStrings[4])
                }
            }
        }
    }

    @JvmStatic
    fun createPacketHandler(): BiConsumer<FeedbackMessage, Supplier<NetworkEvent.Context>> {
        return BiConsumer(::handlePacket)
    }
}
