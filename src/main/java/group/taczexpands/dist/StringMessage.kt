package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Function

import net.minecraft.network.FriendlyByteBuf

/**
 * 单字符串载荷的简单消息实现
 */
class StringMessage(val value: String) {
    companion object {
        @JvmStatic
        fun writeTo(message: StringMessage, buf: FriendlyByteBuf) {
            buf.m_130070_(message.value)
        }

        @JvmStatic
        fun writer() = BiConsumer(this::writeTo)

        @JvmStatic
        fun read(buf: FriendlyByteBuf): StringMessage {
            val s = buf.m_130277_()
            return StringMessage(s)
        }

        @JvmStatic
        fun reader() =Function(this::read)
    }
}
