/*
 * Handles incoming StringMessage packets: the receive callback queues work that evaluates the
 * message value as an expression for the sending player. It then replies with a SET_VARIABLE
 * feedback message carrying the original value and its result.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Supplier

import kotlin.jvm.JvmStatic

import net.minecraftforge.network.NetworkEvent

object ExpressionPacketHandler {

    private fun handleExpressionPacket(context: NetworkEvent.Context, message: StringMessage) {
        // Without a sending player there is no reply target, so the packet is dropped silently.
        val player = context.sender ?: return

        // Only plain names made of letters, digits and underscores are evaluated
        val isPlainName = message.value.all {
            it.isLetterOrDigit() || it == '_'
        }

        val result = if (isPlainName) {
            try {
                ExpressionEvaluator
                    .createExpression(message.value, BulletEventContext(player), player)
                    .evaluate()
                    .stringValue
            } catch (e: Exception) {
                // Any evaluation failure yields the first fallback string, so the player still
                // gets a reply.
                fallbackStrings[0]
            }
        } else {
            // Rejected names get the second fallback string instead of being evaluated.
            fallbackStrings[1]
        }

        PacketSender.INSTANCE.sendToPlayer(FeedbackMessage(FeedbackMessage.Type.SET_VARIABLE, message.value, result), player)
    }

    @JvmStatic
    fun createHandler() =
        BiConsumer<StringMessage, Supplier<NetworkEvent.Context>> { msg, sup -> onPacketReceived(msg, sup) }

    @JvmStatic
    fun onPacketReceived(message: StringMessage, supplier: Supplier<NetworkEvent.Context>) {
        val context = supplier.get()
        context.enqueueWork {
            handleExpressionPacket(context, message)
        }
        // Marked handled immediately; the queued evaluation and its reply run later.
        context.packetHandled = true
    }

    private val fallbackStrings: Array<String> = initFallbackStrings()

    private fun initFallbackStrings() =
        arrayOf(StringDecryptor.decrypt("", 321643901), StringDecryptor.decrypt("", 704478794))

}
