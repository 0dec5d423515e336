/*
 * A four-field message of three longs and an int. write and read handle the fields in one fixed
 * order, and encoder and decoder wrap those two as Java functional objects for code that takes a
 * BiConsumer or a Function.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Function

import kotlin.jvm.JvmStatic

import net.minecraft.network.FriendlyByteBuf

class FlashPacket(
    val bulletId: Long,
    val shooterId: Long,
    val targetId: Long,
    val hitType: Int
) {
    companion object {
        @JvmStatic
        fun encoder(): BiConsumer<FlashPacket, FriendlyByteBuf> = BiConsumer { q, buf -> write(q, buf) }

        @JvmStatic
        fun decoder(): Function<FriendlyByteBuf, FlashPacket> = Function { buf -> read(buf) }

        @JvmStatic
        fun write(q: FlashPacket, buf: FriendlyByteBuf) {
            // The order here must match read: bulletId, shooterId, targetId, then hitType. That
            // makes 8 + 8 + 8 + 4 = 28 bytes for each packet.
            buf.writeLong(q.bulletId)
            buf.writeLong(q.shooterId)
            buf.writeLong(q.targetId)
            buf.writeInt(q.hitType)
        }

        @JvmStatic
        fun read(buf: FriendlyByteBuf): FlashPacket {
            // Kotlin evaluates arguments left to right, so the three readLong calls fill bulletId,
            // shooterId and targetId in the order write put them.
            return FlashPacket(
                buf.readLong(), buf.readLong(), buf.readLong(), buf.readInt()
            )
        }
    }
}
