package group.taczexpands.dist

/**
 * Run once per server tick (end phase) by TaczExpandsMod.
 */
object CacheCleaner {

    /**
     * Drops look trackers whose player or bullet has been removed from the level.
     */
    fun cleanUp() {
        GunBulletHomingHandler.playerTrackers.entries.removeIf { (player, data) ->
            player.m_213877_() || data.bullet?.m_213877_() == true
        }
    }
}
