package group.taczexpands.dist

/**
 * One camera sway while aiming (from a gun's CameraShakeConfig, or sent by the server): rotation
 * amplitudes, duration, frequency, randomness and phase offsets (random when dynamicPhase or when
 * not given), starting delay ms after creation. AimTrackerManager drops it once isActive is false.
 */
class AimTrajectory @JvmOverloads constructor(
    val amplitudeYRot: Float,
    val amplitudeXRot: Float,
    val durationMs: Long,
    val frequencyHz: Float,
    val randomness: Float,
    val dynamicPhase: Boolean,
    val phaseOffsetYRot: Float?,
    val phaseOffsetXRot: Float?,
    val delay: Long = 0L
) {
    val startTime: Long = System.currentTimeMillis()

    /**
     * True until delay + durationMs have passed since creation.
     */
    fun isActive(nowMs: Long): Boolean = nowMs - startTime < delay + durationMs
}
