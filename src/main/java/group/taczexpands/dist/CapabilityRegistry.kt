package group.taczexpands.dist

import net.minecraft.world.entity.player.Player
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

/**
 * Per-player server state, created on first use and dropped when the player logs out.
 * Registered on the Forge bus by TaczExpandsMod.
 */
object CapabilityRegistry {

    private val states: MutableMap<Player, PlayerState> = mutableMapOf()

    fun getPlayerState(player: Player): PlayerState = states.getOrPut(player) { PlayerState() }

    @SubscribeEvent
    fun onPlayerLoggedOut(event: PlayerEvent.PlayerLoggedOutEvent) {
        states.remove(event.entity)
    }

    class PlayerState {
        /** Set and cleared by the client's CHECK_PENDING / SET_FLAG and by SET_STATE actions. */
        var flag: Boolean = false
        /** Camera rotation reported by the client while it controls a camera; null otherwise. */
        var camera: ClientCamera? = null
        var fov: Float = 0.0f
        var data: Any? = null
    }

    class ClientCamera(var yaw: Float, var pitch: Float)
}
