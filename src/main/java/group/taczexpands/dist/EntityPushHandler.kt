/*
 * Applies a per-tick pull between two living entities, driven by the settings passed in. Each
 * tryPush call counts a tick and then ends the pull early if either entity fails m_6084_, their
 * m_9236_ results differ, they are farther apart than settings.maxLength, line of sight is
 * blocked, or they are already in contact. Otherwise it pushes one or both entities according to
 * settings.type.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity

class EntityPushHandler(
    val source: LivingEntity,
    val target: LivingEntity,
    val settings: GrappleConfig
) {
    /**
     * Checked first in tryPush; once true, every later call returns false without counting a tick.
     */
    var done = false
    /**
     * Increased on each call that gets past the done check, even when a later check fails, and
     * passed to every line-of-sight test.
     */
    var tickCount: Int = 0

    // Returns true while the pull is still active and was applied this tick
    fun tryPush(): Boolean {
        if (done) return false

        tickCount += 1

        val mode = settings.type
        val power = settings.force

        if (!source.m_6084_() || !target.m_6084_() || source.m_9236_() != target.m_9236_()) {
            return false
        }

        // Straight-line distance between the two positions; for example, with maxLength 10,
        // entities 12 apart stop the pull.
        if (target.m_20182_().m_82546_(source.m_20182_()).m_82553_() > settings.maxLength) {
            return false
        }

        // The sight check runs from the entity being moved toward the other one; MUTUAL needs both
        // directions clear.
        val hasLOS = when (mode) {
            HookType.PULL_TARGET -> CombatUtils.hasClearLineOfSight(target, source, tickCount)
            HookType.PULL_SOURCE -> CombatUtils.hasClearLineOfSight(source, target, tickCount)
            HookType.MUTUAL ->
                CombatUtils.hasClearLineOfSight(source, target, tickCount) &&
                        CombatUtils.hasClearLineOfSight(target, source, tickCount)
        }
        if (!hasLOS) return false

        // Stop once the two entities are close enough to touch
        val contactRange = 2.0
        val sourceAABB = source.m_20191_()
        // The target's box is passed through m_82400_ with contactRange, and any overlap with the
        // source box ends the pull.
        val targetAABB = target.m_20191_().m_82400_(contactRange)
        if (sourceAABB.m_82381_(targetAABB)) {
            return false
        }

        when (mode) {
            HookType.PULL_TARGET ->
                CombatUtils.applyKnockbackFrom(target, source.m_20182_(), power)

            HookType.PULL_SOURCE ->
                CombatUtils.applyKnockbackFrom(source, target.m_20182_(), power)

            HookType.MUTUAL -> {
                val targetPos = target.m_20182_()
                val sourcePos = source.m_20182_()
                // Force is split evenly, so force 1.0 gives 0.5 to each entity, and each moves
                // toward the other's position as read before either push.
                CombatUtils.applyKnockbackFrom(source, targetPos, power / 2)
                CombatUtils.applyKnockbackFrom(target, sourcePos, power / 2)
            }
        }

        return true
    }
}
