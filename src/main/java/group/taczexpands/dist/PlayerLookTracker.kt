package group.taczexpands.dist

import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

/**
 * Ends a player's look tracking (GunBulletHomingHandler.playerTrackers) when the player logs
 * out. Registered on the Forge bus by TaczExpandsMod.
 */
object PlayerLookTracker {

    @SubscribeEvent
    fun onPlayerLoggedOut(event: PlayerEvent.PlayerLoggedOutEvent) {
        GunBulletHomingHandler.playerTrackers.remove(event.entity)
    }
}
