/*
 * Receives animation packets and defers their handling to the client main thread. There, SET and
 * REMOVE update AnimationSyncManager values keyed by the packet's animation name. PLAY and STOP
 * act on the animation state machine of the gun display for the player's m_21205_() item.
 * handlePacket queues handleOnMainThread through the Forge context, and createPacketHandler wraps
 * it as a BiConsumer. applyAnimationAction maps the packet's track index to a slot in the state
 * context's track list, growing that list for PLAY so the index exists.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.client.animation.statemachine.GunAnimationStateContext
import com.tacz.guns.client.resource.GunDisplayInstance

import group.taczexpands.client.mixin.accessor.IAccessorAnimationStateContext

import java.util.function.BiConsumer
import java.util.function.Supplier

import net.minecraft.client.Minecraft
import net.minecraft.client.player.LocalPlayer
import net.minecraftforge.network.NetworkEvent

object AnimationPacketHandler {
    @JvmStatic
    fun handlePacket(packet: AnimationPacket, supplier: Supplier<NetworkEvent.Context>) {
        val context: NetworkEvent.Context = supplier.get()
        // The work is queued rather than run here because Forge calls network handlers off the
        // main thread, and the game state touched below belongs to the main thread.
        context.enqueueWork {
            AnimationPacketHandler.handleOnMainThread(packet)
        }
        // The packet is marked handled at once, before the queued work has run.
        context.setPacketHandled(1 != 0)
    }

    @JvmStatic
    fun createPacketHandler(): BiConsumer<AnimationPacket, Supplier<NetworkEvent.Context>> {
        val function: (AnimationPacket, Supplier<NetworkEvent.Context>) -> Unit = { packet, supplier -> AnimationPacketHandler.handlePacket(packet, supplier) }
        // Adapts the Kotlin function to the Java BiConsumer interface that registration expects.
        return BiConsumer { t, u -> function(t, u) }
    }

    private fun applyAnimationAction(packet: AnimationPacket, data: GunDisplayInstance) {
        // If the display has no state machine, or the machine has no context, nothing happens. The
        // cast assumes the context is a GunAnimationStateContext.
        val context = data.getAnimationStateMachine()?.getContext() as GunAnimationStateContext? ?: return
        val context2 = context
        val controller = data.getAnimationStateMachine()?.getAnimationController()
        if (packet.getAction() == AnimationPacket.Action.PLAY) {
            // An animation name the controller does not know skips the whole PLAY action, track
            // allocation included.
            val flag = controller?.containPrototype(packet.getAnimationName()) ?: false
            if (flag) {
                // The accessor exposes the context's own track slot list, and this method changes
                // that list in place.
                val trackSlots = (context2 as IAccessorAnimationStateContext).getTrackSlots()
                var idx = trackSlots.size
                // For track index 2 and an empty list, required is 3, so three tracks are assigned
                // and the third slot's value is used.
                val required = packet.getTrackIndex() + 1
                // Allocate tracks until the requested index exists
                while (idx < required) {
                    // The new track is kept in the list, so later packets with the same index
                    // reuse it without allocating again.
                    trackSlots.add(context2.assignNewTrack(0))
                    ++idx
                }
                val slot = trackSlots.get(packet.getTrackIndex()) as Int
                // Errors from running the animation are printed and swallowed, so they do not
                // escape the queued task.
                try {
                    context2.runAnimation(packet.getAnimationName(), slot, packet.isBlending(), packet.getPlayType(), packet.getTransitionTime())
                }
                catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return
        }
        // Any action other than PLAY or STOP does nothing here.
        if (packet.getAction() != AnimationPacket.Action.STOP) {
            return
        }
        val trackSlots = (context2 as IAccessorAnimationStateContext).getTrackSlots()
        val idx = packet.getTrackIndex()
        // STOP never allocates tracks, so an index outside the current slot list is ignored.
        if (0 <= idx) {
            if (idx < trackSlots.size) {
                val slot = trackSlots.get(packet.getTrackIndex()) as Int
                try {
                    context2.stopAnimation(slot)
                }
                catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }
        }
    }

    private fun handleOnMainThread(packet: AnimationPacket) {
        // A negative index ends handling for every action, even SET and REMOVE, which do not use
        // the track.
        if (packet.getTrackIndex() < 0) {
            return
        }
        // Nothing is done while f_91074_ is null.
        val clientPlayer: LocalPlayer = Minecraft.m_91087_().f_91074_ ?: return
        val player = clientPlayer
        if (packet.getAction() == AnimationPacket.Action.SET) {
            AnimationSyncManager.setValue(packet.getAnimationName(), packet.getValue())
            return
        }
        if (packet.getAction() == AnimationPacket.Action.REMOVE) {
            AnimationSyncManager.removeValue(packet.getAnimationName())
            return
        }
        // Only PLAY and STOP get this far. If the m_21205_() item has no gun display, the packet
        // is dropped.
        TimelessAPI.getGunDisplay(player.m_21205_()).ifPresent { data: GunDisplayInstance -> AnimationPacketHandler.applyAnimationAction(packet, data) }
    }
}
