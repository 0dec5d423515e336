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
        buf.writeNullableDouble(x)
        buf.writeNullableDouble(y)
        buf.writeNullableDouble(z)
        buf.writeNullableFloat(yaw)
        buf.writeNullableFloat(pitch)
        buf.writeNullableFloat(roll)
        buf.writeLong(durationMillis)
        buf.writeInt(coordinateType.ordinal)
    }

    companion object {
        fun readFromBuffer(buf: FriendlyByteBuf): CameraPath {
            return CameraPath(
                buf.readNullableDouble(),
                buf.readNullableDouble(),
                buf.readNullableDouble(),
                buf.readNullableFloat(),
                buf.readNullableFloat(),
                buf.readNullableFloat(),
                buf.readLong(),
                CoordinateMode.entries[buf.readInt()]
            )
        }
    }
}
