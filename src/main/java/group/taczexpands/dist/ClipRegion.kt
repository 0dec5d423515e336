package group.taczexpands.dist

import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

/**
 * A timed particle region placed by the ParticleEmitter action and kept by ObstacleRegistry.
 * Times are in ticks of the level's game time, counted from creation: the region starts after
 * startDelay and lasts duration ticks. A region with blockSight blocks paths through its sphere
 * while it is active.
 */
class ClipRegion(
    val type: String,
    val extraData: String,
    val level: Level,
    val center: Vec3,
    val mode: Mode,
    val radius: Float,
    val maxNum: Int,
    val duration: Int,
    val startDelay: Int,
    val blockSight: Boolean,
    val gravity: Float
) {
    private val createdAt: Long = level.m_46467_()

    private val age: Long
        get() = level.m_46467_() - createdAt

    val isActive: Boolean
        get() = blockSight && age >= startDelay && !isExpired()

    fun isExpired(): Boolean = age > startDelay.toLong() + duration

    /**
     * True when the segment start..end passes within radius of the center.
     */
    fun intersects(start: Vec3, end: Vec3): Boolean {
        val seg = end.m_82546_(start)
        val lenSq = seg.m_82556_()
        val t = if (lenSq == 0.0) 0.0 else (center.m_82546_(start).m_82526_(seg) / lenSq).coerceIn(0.0, 1.0)
        val closest = start.m_82549_(seg.m_82490_(t))
        return closest.m_82557_(center) <= radius.toDouble() * radius
    }

    enum class Mode {
        DEFAULT
    }
}
