/*
 * Serializes move and rotate flags plus camera paths to JSON bytes, paired with a format version
 * in a BytePacket.
 */
package group.taczexpands.dist

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
data class S2CSendCameraPath(
    val allowMove: Boolean,
    val allowRotate: Boolean,
    val cameraPathList: List<CameraPath> = emptyList(),
) {
    fun encode(): BytePacket {
        return BytePacket(VERSION, json.encodeToString(this).encodeToByteArray())
    }

    companion object {
        const val VERSION = 1
    }
}
