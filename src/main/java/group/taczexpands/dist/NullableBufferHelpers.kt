/*
 * Network buffer helpers that encode each nullable value as a boolean presence flag followed by
 * the value only when present. Each write must therefore be read back by its matching reader at
 * the same position. The rest are shared utilities: a guarded perspective divide, an
 * attachment-type check, prefixed player and command messages, a shared Json instance, and a look
 * vector that special-cases kinetic bullets.
 */
package group.taczexpands.dist

import com.tacz.guns.api.item.attachment.AttachmentType
import com.tacz.guns.entity.EntityKineticBullet
import java.util.UUID
import kotlinx.serialization.json.Json
import net.minecraft.commands.CommandSourceStack
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.phys.Vec3
import org.joml.Vector4f

/**
 * Entry 0 is the extra attachment type name accepted, and entries 1 and 2 are the message
 * prefixes.
 */
private val lookupStrings = arrayOf(
    StringDecryptor.decrypt("", 186489534),
    StringDecryptor.decrypt("", 922360139),
    StringDecryptor.decrypt("", 492936069)
)

/**
 * i bounds the string length. Reader and writer both default to 32767, so they agree unless a
 * caller passes different values.
 */
fun readNullableString(buf: FriendlyByteBuf, i: Int = 32767): String? {
    return if (buf.readBoolean()) buf.m_130136_(i) else null
}

fun writeNullableString(buf: FriendlyByteBuf, s: String?, i: Int = 32767) {
    buf.writeBoolean(s != null)
    if (s != null)
        buf.m_130072_(s, i)
}

fun readNullableInt(buf: FriendlyByteBuf): Int? {
    return if (buf.readBoolean()) buf.readInt() else null
}

fun writeNullableInt(buf: FriendlyByteBuf, integer: Int?) {
    buf.writeBoolean(integer != null)
    if (integer != null)
        buf.writeInt(integer)
}

fun readNullableLong(buf: FriendlyByteBuf): Long? {
    return if (buf.readBoolean()) buf.readLong() else null
}

fun writeNullableLong(buf: FriendlyByteBuf, l: Long?) {
    buf.writeBoolean(l != null)
    if (l != null)
        buf.writeLong(l)
}

fun readNullableDouble(buf: FriendlyByteBuf): Double? {
    return if (buf.readBoolean()) buf.readDouble() else null
}

fun writeNullableDouble(buf: FriendlyByteBuf, d: Double?) {
    buf.writeBoolean(d != null)
    if (d != null)
        buf.writeDouble(d)
}

fun readNullableFloat(buf: FriendlyByteBuf): Float? {
    return if (buf.readBoolean()) buf.readFloat() else null
}

fun writeNullableFloat(buf: FriendlyByteBuf, f: Float?) {
    buf.writeBoolean(f != null)
    if (f != null)
        buf.writeFloat(f)
}

/**
 * Uses the same flag layout but a variable-length int, so it cannot read data written by
 * writeNullableInt.
 */
fun readNullableVarInt(buf: FriendlyByteBuf): Int? {
    return if (buf.readBoolean()) buf.m_130242_() else null
}

fun writeNullableVarInt(buf: FriendlyByteBuf, integer: Int?) {
    buf.writeBoolean(integer != null)
    if (integer != null)
        buf.m_130130_(integer)
}

fun readNullableVec3(buf: FriendlyByteBuf): Vec3? {
    // Kotlin evaluates arguments left to right, so the three doubles are consumed in the order
    // writeNullableVec3 wrote them.
    return if (buf.readBoolean()) Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()) else null
}

fun writeNullableVec3(buf: FriendlyByteBuf, vec: Vec3?) {
    buf.writeBoolean(vec != null)
    if (vec != null) {
        buf.writeDouble(vec.f_82479_)
        buf.writeDouble(vec.f_82480_)
        buf.writeDouble(vec.f_82481_)
    }
}

fun readNullableUUID(buf: FriendlyByteBuf): UUID? {
    return if (buf.readBoolean()) buf.m_130259_() else null
}

fun writeNullableUUID(buf: FriendlyByteBuf, uuid: UUID?) {
    buf.writeBoolean(uuid != null)
    if (uuid != null)
        buf.m_130077_(uuid)
}

fun perspectiveDivide(vector4f: Vector4f): Vector4f {
    // JOML's div(float) scales this vector in place and returns it, so the argument itself
    // changes: (2, 4, 6, 2) becomes (1, 2, 3, 1). A zero w skips the division.
    return if (vector4f.w != 0.0f) vector4f.div(vector4f.w) else vector4f
}

fun isValidAttachment(type: AttachmentType): Boolean {
    // LASER always passes, and any other type passes only if its enum name equals
    // lookupStrings[0].
    return when (type) {
        AttachmentType.LASER -> true
        else -> type.name == lookupStrings[0]
    }
}

fun sendPlayerMessage(player: Player, component: Component) {
    player.m_213846_(
        Component.m_237115_(lookupStrings[2])
            .m_7220_(component)
    )
}

/**
 * Uses prefix lookupStrings[1], while sendPlayerMessage uses lookupStrings[2].
 */
fun sendCommandMessage(stack: CommandSourceStack, component: Component) {
    stack.m_243053_(
        Component.m_237115_(lookupStrings[1])
            .m_7220_(component)
    )
}

val json = Json.Default

fun getLookVector(entity: Entity): Vec3 {
    if (entity is EntityKineticBullet) {
        val yaw = entity.m_146908_().toDouble()
        val pitch = entity.m_146909_().toDouble()
        val yawRad = Math.toRadians(yaw)
        val pitchRad = Math.toRadians(pitch)
        // Gives a unit vector from yaw and pitch in degrees. Yaw 90 and pitch 0 give (1, 0, 0),
        // and yaw 0 and pitch 0 give (0, 0, 1).
        val dx = Math.sin(yawRad) * Math.cos(pitchRad)
        val dy = Math.sin(pitchRad)
        val dz = Math.cos(yawRad) * Math.cos(pitchRad)
        return Vec3(dx, dy, dz)
    }
    // All other entities use the entity's own m_20154_ result.
    return entity.m_20154_()
}
