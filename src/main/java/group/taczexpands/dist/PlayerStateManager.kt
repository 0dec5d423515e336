package group.taczexpands.dist

import java.util.WeakHashMap
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity

/**
 * Per-player state on the server. Read by the PlayerCountValue (count) and PlayerFloatValue
 * (value) variables, set by EntityEffectExpression (setLevel + sync, setTarget), refreshed by
 * PlayerVariableBridge.refreshState (restore(snapshot())). Written from those callers.
 */
object PlayerStateManager {
    private val states = WeakHashMap<ServerPlayer, PlayerState>()

    fun get(player: ServerPlayer): PlayerState = states.getOrPut(player) { PlayerState() }

    fun getState(player: ServerPlayer): PlayerState = get(player)

    class PlayerState {
        var count: Int = 0
        var value: Float = 0f
        private var target: Entity? = null

        fun setLevel(level: Int) {
            count = level
        }

        fun setTarget(entity: Entity?) {
            target = entity
        }

        fun snapshot(): PlayerState = PlayerState().also {
            it.count = count
            it.value = value
            it.target = target
        }

        fun restore(snapshot: PlayerState) {
            count = snapshot.count
            value = snapshot.value
            target = snapshot.target
            sync()
        }

        // Nothing on the client reads this state, so there is nothing to send.
        fun sync() {}
    }
}
