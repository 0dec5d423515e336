/*
 * Carries an integer index together with a byte array, and converts it to and from a
 * FriendlyByteBuf. encodeTo writes the index and then the array, and decodeFrom reads them back in
 * that order. reader and writer wrap those two methods as Function and BiConsumer values for
 * callers that expect java.util.function types.
 */
package group.taczexpands.dist

import net.minecraft.network.FriendlyByteBuf
import java.util.function.BiConsumer
import java.util.function.Function

class BytePacket(
    val index: Int,
    val bytes: ByteArray
) {
    companion object {

        @JvmStatic
        fun encodeTo(m: BytePacket, buf: FriendlyByteBuf) {
            buf.writeInt(m.index)
            buf.m_130087_(m.bytes)
        }

        @JvmStatic
        fun decodeFrom(buf: FriendlyByteBuf): BytePacket {
            // The int has to be read before the array because encodeTo writes it first; reading
            // them in another order would misparse the buffer.
            val readInt = buf.readInt()
            val bytes = buf.m_130052_()
            return BytePacket(readInt, bytes)
        }

        @JvmStatic
        fun reader(): Function<FriendlyByteBuf, BytePacket> {
            return Function { buf -> decodeFrom(buf) }
        }

        @JvmStatic
        fun writer(): BiConsumer<BytePacket, FriendlyByteBuf> {
            return BiConsumer { m, buf -> encodeTo(m, buf) }
        }
    }
}
