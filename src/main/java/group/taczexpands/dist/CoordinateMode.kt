package group.taczexpands.dist

import kotlinx.serialization.Serializable

// How a CameraPath keyframe's x/y/z are read (CameraPathController): world coordinates, offset
// from the player, or offset turned by the player's yaw (and pitch).
@Serializable
enum class CoordinateMode {
    ABSOLUTE,
    RELATIVE,
    LOCAL_YAW,
    LOCAL_YAW_PITCH
}
