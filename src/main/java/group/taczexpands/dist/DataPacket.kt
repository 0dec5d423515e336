/*
 * Carries an integer id and a byte payload across a FriendlyByteBuf. The getters wrap encode and
 * decode as java.util.function callbacks so Java-style codec registration can use them.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Function

import kotlin.jvm.JvmStatic

import net.minecraft.network.FriendlyByteBuf

class DataPacket(val id: Int, val data: ByteArray) {
    companion object {
        @JvmStatic
        fun getDecoder(): Function<FriendlyByteBuf, DataPacket> {
            return Function { buf: FriendlyByteBuf -> decode(buf) }
        }

        @JvmStatic
        fun decode(buf: FriendlyByteBuf): DataPacket {
            // The id must be read before the payload because encode writes it first, and changing
            // the order on only one side misaligns every field after it.
            val id = buf.readInt()
            val data = buf.m_130052_()
            return DataPacket(id, data)
        }

        @JvmStatic
        fun encode(packet: DataPacket, buf: FriendlyByteBuf) {
            buf.writeInt(packet.id)
            buf.m_130087_(packet.data)
        }

        @JvmStatic
        fun getEncoder(): BiConsumer<DataPacket, FriendlyByteBuf> {
            return BiConsumer { packet: DataPacket, buf: FriendlyByteBuf ->
                encode(
                    packet,
                    buf
                )
            }
        }
    }
}
