/*
 * Receives ActionPacket messages on the client and maps each action to a tick setter or reset on
 * ClientInputHandler, running that work on the main thread through Forge's work queue. DASH and
 * AIM actions that are not client-only act on the local player first: DASH cancels its current
 * reload through reflection, and AIM turns aiming off through the gun operator. Both return
 * without setting any ticks when there is no local player.
 */
package group.taczexpands.dist

import com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator
import com.tacz.guns.client.gameplay.LocalPlayerReload
import net.minecraft.client.Minecraft
import net.minecraftforge.network.NetworkEvent
import java.util.function.BiConsumer
import java.util.function.Supplier

object PlayerActionHandler {
    // Queues the packet's action and marks the packet handled.
    @JvmStatic
    fun handle(message: ActionPacket, contextSupplier: Supplier<NetworkEvent.Context>) {
        val context = contextSupplier.get()
        // Packet handling starts on the network thread; this lambda runs later on the main game
        // thread, while setPacketHandled takes effect at once.
        context.enqueueWork { applyAction(message) }
        context.setPacketHandled(true)
    }

    /**
     * This must stay declared above the init block. Property initializers and init blocks run in
     * source order, so moving it below would overwrite the filled array with an empty one.
     */
    private var reflectionNames = arrayOf<String>()

    init {
        initStrings()
    }

    private fun initStrings() {
        reflectionNames = arrayOf(
            StringDecryptor.decrypt("", 2052259524),
            StringDecryptor.decrypt("", 710696528),
        )
    }

    private fun applyAction(message: ActionPacket) {
        when (message.getAction()) {
            ActionPacket.Action.MOVE_LOCK -> {
                ClientInputHandler.setMoveLockTicks(message.getTicks())
            }
            ActionPacket.Action.SPRINT_BLOCK -> {
                ClientInputHandler.setSprintBlockTicks(message.getTicks())
            }
            ActionPacket.Action.ATTACK -> {
                ClientInputHandler.setAttackTicks(message.getTicks())
            }
            ActionPacket.Action.DASH -> {
                if (!message.isClientOnly()) {
                    val player = Minecraft.m_91087_().f_91074_ ?: return
                    // Cancels the player's current reload through its LocalPlayerReload field.
                    try {
                        // getDeclaredField searches only the player's runtime class, not its
                        // superclasses. A missing field, a failed cast or an error from
                        // cancelReload is caught and dropped, so setDashTicks still runs.
                        val specReloadField = player.javaClass.getDeclaredField(reflectionNames[0])
                        specReloadField.isAccessible = true
                        val specReloadValue = specReloadField.get(player)
                        (specReloadValue as LocalPlayerReload).cancelReload()
                    } catch (e: Exception) {

                    }
                }
                ClientInputHandler.setDashTicks(message.getTicks())
            }
            ActionPacket.Action.AIM -> {
                // Unlike DASH, the null check comes before the client-only test, so a client-only
                // AIM with no local player also skips setCooldownTicks.
                val player = Minecraft.m_91087_().f_91074_ ?: return
                if (!message.isClientOnly()) {
                    IClientPlayerGunOperator.fromLocalPlayer(player).aim(false)
                }
                ClientInputHandler.setCooldownTicks(message.getTicks())
            }
            ActionPacket.Action.FIRE -> {
                ClientInputHandler.setFireTicks(message.getTicks())
            }
            ActionPacket.Action.SWAP -> {
                ClientInputHandler.setSwapTicks(message.getTicks())
            }
            ActionPacket.Action.SNEAK -> {
                ClientInputHandler.setSneakTicks(message.getTicks())
            }
            ActionPacket.Action.ZOOM -> {
                ClientInputHandler.resetZoomTicks(message.getTicks())
            }
            ActionPacket.Action.SHOOT -> {
                ClientInputHandler.resetShootTicks(message.getTicks())
            }
            ActionPacket.Action.IDLE, ActionPacket.Action.NOOP -> {
                // No-op.
            }
        }
    }

    /**
     * Adapts handle to a BiConsumer for registration code that expects one.
     */
    @JvmStatic
    fun handler(): BiConsumer<ActionPacket, Supplier<NetworkEvent.Context>> = BiConsumer(::handle)
}
