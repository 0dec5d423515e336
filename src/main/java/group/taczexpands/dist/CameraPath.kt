/*
 * Holds one camera target, with optional position and rotation, a duration and a coordinate mode,
 * and carries it through a network buffer. Values are read back by position, so the read and write
 * methods must keep the same field order.
 */
package group.taczexpands.dist

import kotlinx.serialization.Serializable
import net.minecraft.network.FriendlyByteBuf

@Serializable
data class CameraPath(
    val x: Double?, val y: Double?, val z: Double?,
    val yaw: Float?, val pitch: Float?, val roll: Float?,
    val durationMillis: Long,
    val coordinateType: CoordinateMode
) {
    fun writeToBuffer(buf: FriendlyByteBuf) {
        writeNullableDouble(buf, x)
        writeNullableDouble(buf, y)
        writeNullableDouble(buf, z)
        writeNullableFloat(buf, yaw)
        writeNullableFloat(buf, pitch)
        writeNullableFloat(buf, roll)
        buf.writeLong(durationMillis)
        // The mode is sent as its ordinal, so both sides need CoordinateMode entries in the same
        // order.
        buf.writeInt(coordinateType.ordinal)
    }

    companion object {
        fun readFromBuffer(buf: FriendlyByteBuf): CameraPath {
            return CameraPath(
                readNullableDouble(buf),
                readNullableDouble(buf),
                readNullableDouble(buf),
                readNullableFloat(buf),
                readNullableFloat(buf),
                readNullableFloat(buf),
                buf.readLong(),
                CoordinateMode.entries[buf.readInt()]
            )
        }
    }
}
