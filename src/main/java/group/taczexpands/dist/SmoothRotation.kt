/*
 * Spreads a yaw and pitch change for the local player over a time span instead of applying it at
 * once. create works out the offset from the player's current angles and derives the duration from
 * the larger offset. update is then called repeatedly with the current time. Each call applies the
 * share of the offset for the time elapsed since the previous call, and it returns false once
 * finished or when there is no player.
 */
package group.taczexpands.dist

import kotlin.math.abs
import kotlin.math.max

import net.minecraft.client.Minecraft
import net.minecraft.util.Mth

class SmoothRotation(private val yawSpeed: Float, private val pitchSpeed: Float, private val duration: Long) {
    
    /**
     * The start time is taken from System.currentTimeMillis, so the now passed to update must come
     * from the same millisecond clock.
     */
    private val startTime: Long = System.currentTimeMillis()
    private val endTime: Long = startTime + duration
    private var lastTime: Long = startTime
    
    fun update(now: Long): Boolean {
        val minecraft = Minecraft.m_91087_()
        val player = minecraft.f_91074_ ?: return false

        if (lastTime >= endTime) {
            return false
        }

        // The last step stops at endTime, so the whole rotation is applied
        val stepEnd = minOf(now, endTime)
        val deltaTime = stepEnd - lastTime
        // No time has passed since the last step, so the rotation is still running
        if (deltaTime <= 0) return true

        // For example, with a duration of 100 ms, a step of 25 ms and a yawSpeed of 40, progress
        // is 0.25 and the step adds 10 degrees; the steps add up to the whole duration, so the
        // full offset is applied. Pitch is clamped on every step, so part of it can be lost at the
        // limits.
        val progress = deltaTime.toFloat() / duration
        val deltaYaw = yawSpeed * progress
        val deltaPitch = pitchSpeed * progress
        
        player.m_146922_(player.m_146908_() + deltaYaw)
        player.m_146926_((player.m_146909_() + deltaPitch).coerceIn(-90F, 90F))
        
        lastTime = stepEnd
        return true
    }
    
    companion object {
        private const val scaleFactor = 2.0
        
        fun create(yaw: Float, pitch: Float, relative: Boolean): SmoothRotation? {
            val minecraft = Minecraft.m_91087_()
            val player = minecraft.f_91074_ ?: return null

            val currentYaw = player.m_146908_()
            val currentPitch = player.m_146909_()

            val deltaYaw: Float
            val deltaPitch: Float
            
            // Relative input is the offset itself; otherwise it is the target angle
            if (relative) {
                deltaYaw = yaw
                deltaPitch = pitch
            } else {
                val targetYaw = yaw
                val targetPitch = pitch.coerceIn(-90F, 90F)
                deltaPitch = targetPitch - currentPitch
                deltaYaw = Mth.m_14177_(targetYaw - currentYaw)
            }

            if (abs(deltaYaw) < 0.001F && abs(deltaPitch) < 0.001F) return null

            // With an option value of 0.5 the factor is 1 / (0.2 + 0.3) = 2, so a 45 degree offset
            // gives 45 * 2.0 * 2 = 180 ms. The 10 ms floor keeps the duration positive for the
            // division in update.
            val sensitivity = 1F / (0.2F + minecraft.f_91066_.m_231964_().m_231551_().toFloat() * 0.6F)
            val durationMs = (max(abs(deltaYaw), abs(deltaPitch)) * scaleFactor * sensitivity)
                .toLong()
                .coerceAtLeast(10L)

            return SmoothRotation(deltaYaw, deltaPitch, durationMs)
        }
    }
}
