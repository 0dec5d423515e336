/*
 * Carries an action plus an optional distance, damage and position, each defaulting to null; the
 * companion's static encode and decode write and read them, and encoder() and decoder() wrap those
 * as functional objects.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Function

import kotlin.jvm.JvmStatic

import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.phys.Vec3

/**
 * Client to server: a key or camera action of the player (GunActionHandler), with two optional
 * floats and an optional position.
 */
class AimStatePacket(
    val action: Action,
    val distance: Float? = null,
    val damage: Float? = null,
    val position: Vec3? = null
) {
    enum class Action {
        FIRE_PRIMARY,
        FIRE_SECONDARY,
        AIM_DOWN,
        AIM_UP,
        RELOAD,
        TOGGLE_FIRE_MODE,
        TOGGLE_SAFETY,
        CHECK_PENDING,
        SET_FLAG,
        UPDATE_HOMING,
        REMOVE_HOMING,
        CLEAR_BULLET,
        FINISH_HITS,
        SET_CAMERA,
        CLEAR_CAMERA,
        SET_FOV
    }

    companion object {
        /**
         * JvmStatic lets Java call encode directly on AimStatePacket rather than through
         * Companion.
         */
        @JvmStatic
        fun encode(packet: AimStatePacket, buf: FriendlyByteBuf) {
            // The field order is action, distance, damage, position; decode reads in the same
            // order, so adding or moving a field means changing both methods in step.
            buf.m_130068_(packet.action)
            writeNullableFloat(buf, packet.distance)
            writeNullableFloat(buf, packet.damage)
            writeNullableVec3(buf, packet.position)
        }

        @JvmStatic
        fun decode(buf: FriendlyByteBuf): AimStatePacket {
            val action = buf.m_130066_(Action::class.java)
            val distance = readNullableFloat(buf)
            val damage = readNullableFloat(buf)
            val position = readNullableVec3(buf)
            return AimStatePacket(action, distance, damage, position)
        }

        @JvmStatic
        fun encoder(): BiConsumer<AimStatePacket, FriendlyByteBuf> = BiConsumer { p, buf -> encode(p, buf) }

        @JvmStatic
        fun decoder(): Function<FriendlyByteBuf, AimStatePacket> = Function { buf -> decode(buf) }
    }
}
