package group.taczexpands.dist

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
data class S2CSendCameraPath(
    val allowMove: Boolean,
    val allowRotate: Boolean,
    val cameraPathList: List<CameraPath> = emptyList(),
) {
    fun encode(): EncodedPayload {
        val json = JsonProvider.json
        return EncodedPayload(VERSION, json.encodeToString(this).encodeToByteArray())
    }

    companion object {
        const val VERSION = 1
    }
}
