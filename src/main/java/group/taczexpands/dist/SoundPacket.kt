/*
 * Carries a sound and effect request, with its caster name and position, through a
 * FriendlyByteBuf. The buffer holds no field names, so encode and decode must keep the same field
 * order, and a field added to one needs the same position in the other. encoder and decoder wrap
 * the two methods as a BiConsumer and a Function for APIs that take those types.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Function
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.phys.Vec3

class SoundPacket(
    val casterName: String,
    val soundId: String,
    val effectId: String,
    val duration: Int,
    val count: Int,
    val range: Float,
    val speed: Float,
    val looping: Boolean,
    val position: Vec3,
    val skillLevel: Int
) {
    companion object {
        /**
         * Each access builds a new stateless wrapper.
         */
        @JvmStatic
        val encoder: BiConsumer<SoundPacket, FriendlyByteBuf>
            get() = BiConsumer { packet, buf -> encode(packet, buf) }

        @JvmStatic
        val decoder: Function<FriendlyByteBuf, SoundPacket>
            get() = Function { buf -> decode(buf) }

        @JvmStatic
        fun encode(packet: SoundPacket, buf: FriendlyByteBuf) {
            buf.m_130070_(packet.casterName)
            buf.m_130070_(packet.soundId)
            buf.m_130070_(packet.effectId)
            // After the three strings the layout has a fixed size: two ints, two floats, a
            // boolean, three doubles and a final int, which is 8 + 8 + 1 + 24 + 4 = 45 bytes.
            buf.writeInt(packet.duration)
            buf.writeInt(packet.count)
            buf.writeFloat(packet.range)
            buf.writeFloat(packet.speed)
            buf.writeBoolean(packet.looping)
            // The three position components go out in order and decode rebuilds them as Vec3(x, y,
            // z) in that same order.
            buf.writeDouble(packet.position.f_82479_)
            buf.writeDouble(packet.position.f_82480_)
            buf.writeDouble(packet.position.f_82481_)
            buf.writeInt(packet.skillLevel)
        }

        @JvmStatic
        fun decode(buf: FriendlyByteBuf): SoundPacket {
            // The reads mirror encode one for one; the string fields use m_130277_ where encode
            // used m_130070_.
            val casterName = buf.m_130277_()
            val soundId = buf.m_130277_()
            val effectId = buf.m_130277_()
            val duration = buf.readInt()
            val count = buf.readInt()
            val range = buf.readFloat()
            val speed = buf.readFloat()
            val looping = buf.readBoolean()
            val x = buf.readDouble()
            val y = buf.readDouble()
            val z = buf.readDouble()
            val skillLevel = buf.readInt()
            return SoundPacket(casterName, soundId, effectId, duration, count, range, speed, looping, Vec3(x, y, z), skillLevel)
        }
    }
}
