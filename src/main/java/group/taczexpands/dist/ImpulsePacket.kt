/*
 * Writes an ImpulsePacket to a FriendlyByteBuf and reads it back in one fixed field order: action,
 * value, both rotations, a presence flag with the TraceDetail when it is set, then the velocity.
 * encoder and decoder wrap encode and decode as the BiConsumer and Function that a network
 * registration takes.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Function

import kotlin.jvm.JvmStatic

import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.phys.Vec3

/**
 * Server to client: one action for the client to carry out (GunActionDispatcher), with an int value,
 * two rotation values, an optional trace detail and an optional velocity.
 */
class ImpulsePacket(
    val action: Action,
    val value: Int = 0,
    val fromRotation: Float = 0.0f,
    val toRotation: Float = 0.0f,
    val traceDetail: TraceDetail? = null,
    val velocity: Vec3? = null
) {
    /**
     * Sent through m_130068_ and read back through m_130066_ with this enum's class, so both ends
     * need the same constant list.
     */
    enum class Action {
        RELOAD,
        SHOOT,
        INSPECT,
        CLEAR_AIM_TRACKERS,
        REFRESH_ATTACHMENT_PROPERTIES,
        CONTROL_ENTITY,
        START_AIM_TARGET,
        SET_AIM_DURATION,
        SET_AIM_ELAPSED,
        SET_HIT_TICKS,
        ADD_SMOOTH_ROTATION,
        SET_TRACE_DETAIL,
        SET_VELOCITY,
        SHOOT_SYNC,
        MELEE_SYNC,
        SAVE_PENDING_STACK,
        DRAW_GUN
    }

    companion object {
        @JvmStatic
        fun encode(packet: ImpulsePacket, buf: FriendlyByteBuf) {
            buf.m_130068_(packet.action)
            buf.writeInt(packet.value)
            buf.writeFloat(packet.fromRotation)
            buf.writeFloat(packet.toRotation)
            // The flag tells decode whether a TraceDetail follows; without it the reader could not
            // tell trace bytes from the velocity that comes next.
            buf.writeBoolean(packet.traceDetail != null)
            packet.traceDetail?.let { TraceDetail.encode(it, buf) }
            writeNullableVec3(buf, packet.velocity)
        }

        @JvmStatic
        fun decode(buf: FriendlyByteBuf): ImpulsePacket {
            val action = buf.m_130066_(Action::class.java)
            val value = buf.readInt()
            val fromRotation = buf.readFloat()
            val toRotation = buf.readFloat()
            // Reads mirror encode step for step; swapping any two reads would shift every later
            // field.
            val traceDetail = if (buf.readBoolean()) TraceDetail.decode(buf) else null
            val velocity = readNullableVec3(buf)
            return ImpulsePacket(action, value, fromRotation, toRotation, traceDetail, velocity)
        }

        @JvmStatic
        fun encoder(): BiConsumer<ImpulsePacket, FriendlyByteBuf> = BiConsumer { p, buf -> encode(p, buf) }

        @JvmStatic
        fun decoder(): Function<FriendlyByteBuf, ImpulsePacket> = Function { buf -> decode(buf) }
    }
}
