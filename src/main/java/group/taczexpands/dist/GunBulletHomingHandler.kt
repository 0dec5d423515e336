package group.taczexpands.dist

import com.tacz.guns.entity.EntityKineticBullet

import net.minecraft.server.level.ServerPlayer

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

    fun reload() {
        playerTrackers.clear()
    }

    private fun stopTracking(bullet: EntityKineticBullet) {
        playerTrackers.entries.removeIf { it.value.bullet == bullet }
    }
}
