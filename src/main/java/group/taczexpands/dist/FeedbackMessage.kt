/*
 * A message of a type, a key and a value text. encode and decode write and read these three fields
 * in the same order. encoder and decoder wrap them as the BiConsumer and Function forms a channel
 * registration takes.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Function

import kotlin.jvm.JvmStatic

import net.minecraft.network.FriendlyByteBuf

/** Server to client (NetworkActionHandler): a variable, sync or flag update as (type, key, value). */
class FeedbackMessage(val type: Type, val key: String, val value: String) {
    /**
     * Sender and receiver must share these constants, since encode writes the type and decode
     * reads it back against Type::class.java.
     */
    enum class Type {
        SET_VARIABLE,
        MARK_FOR_SYNC,
        MARK_ALL_FOR_SYNC,
        STATE_FLAG,
        CONFIG_FLAG
    }

    companion object {
        @JvmStatic
        fun encode(message: FeedbackMessage, buf: FriendlyByteBuf) {
            buf.m_130068_(message.type)
            buf.m_130070_(message.key)
            buf.m_130070_(message.value)
        }

        @JvmStatic
        fun decode(buf: FriendlyByteBuf): FeedbackMessage {
            // Reads type, key and value in the order encode wrote them. Swapping either side
            // shifts every later field.
            val type = buf.m_130066_(Type::class.java)
            val key = buf.m_130277_()
            val value = buf.m_130277_()
            return FeedbackMessage(type, key, value)
        }

        @JvmStatic
        fun encoder(): BiConsumer<FeedbackMessage, FriendlyByteBuf> = BiConsumer { m, buf -> encode(m, buf) }

        @JvmStatic
        fun decoder(): Function<FriendlyByteBuf, FeedbackMessage> = Function { buf -> decode(buf) }
    }
}
