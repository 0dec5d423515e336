package group.taczexpands.dist

import com.tacz.guns.entity.EntityKineticBullet

import group.taczexpands.common.accessor.IAccessorBulletData

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.phys.Vec3

/**
 * Bullets steered by a player's look. Each tracker holds the steered bullet and the look the
 * player's client last reported (UPDATE_HOMING): yaw in distance, pitch in damage, and position;
 * REMOVE_HOMING drops it. TaczExpandsMod installs onHitResult and shouldRemove as the bullet
 * hooks of BulletDataKeys and calls reload on every data reload.
 */
object GunBulletHomingHandler {

    val playerTrackers: MutableMap<ServerPlayer, BulletHitData> = mutableMapOf()

    /**
     * Hit-result hook: a bullet that hits something is no longer steered. Returns (false, false):
     * the hit keeps the gun mod's own handling.
     */
    fun onHitResult(bullet: EntityKineticBullet): Pair<Boolean, Boolean> {
        stopTracking(bullet)
        return Pair(false, false)
    }

    /**
     * Removal hook: the bullet is being removed, so no player steers it any more. Always lets the
     * removal happen.
     */
    fun shouldRemove(bullet: EntityKineticBullet): Boolean {
        stopTracking(bullet)
        return true
    }

    /**
     * A missile fired by a player is steered by that player's look, starting from the look at the shot.
     */
    fun track(player: ServerPlayer, bullet: EntityKineticBullet) {
        if (IAccessorBulletData.getBulletExtraData(bullet.bulletData)?.missile?.isMissile != true) return
        playerTrackers[player] = BulletHitData(bullet, player.m_146908_(), player.m_146909_(), bullet.m_20182_())
    }

    /**
     * Tick hook: after guidanceDelay ticks a tracked bullet turns toward the reported look (yaw in
     * distance, pitch in damage) at its own speed; guidanceStability keeps that share of its old course.
     */
    fun onTick(bullet: EntityKineticBullet) {
        val data = playerTrackers.values.find { it.bullet == bullet } ?: return
        val missile = IAccessorBulletData.getBulletExtraData(bullet.bulletData)?.missile ?: return
        if (bullet.f_19797_ < missile.guidanceDelay) return
        val motion = bullet.m_20184_()
        val look = Vec3.m_82498_(data.damage ?: return, data.distance ?: return)
        val course = motion.m_82541_().m_82490_(missile.guidanceStability.toDouble()).m_82549_(look.m_82490_(1.0 - missile.guidanceStability))
        bullet.m_20256_(course.m_82541_().m_82490_(motion.m_82553_()))
    }

    fun reload() {
        playerTrackers.clear()
    }

    private fun stopTracking(bullet: EntityKineticBullet) {
        playerTrackers.entries.removeIf { it.value.bullet == bullet }
    }
}
