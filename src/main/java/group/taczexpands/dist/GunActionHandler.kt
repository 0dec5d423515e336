/*
 * Receives AimStatePacket messages on the server and turns each action into a change of player or
 * gun state. createHandler wraps handlePacket as the network callback, and handlePacket defers the
 * real work to handleOnServer through the context's work queue. handleOnServer branches on the
 * packet's action. Firing, aiming, bullet clearing, fire mode, safety and reload dispatch
 * ExpandManager nodes. Tag flags on a MODERN_KINETIC_GUN stack are flipped through GunTagHelper,
 * and homing trackers, grapple links and per-player camera, fov and flag state are updated in
 * shared registries.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.entity.IGunOperator
import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.modifier.AttachmentPropertyManager

import java.util.function.BiConsumer
import java.util.function.Supplier

import kotlin.jvm.JvmStatic
import kotlin.jvm.optionals.getOrNull

import net.minecraftforge.network.NetworkEvent

object GunActionHandler {
    @JvmStatic
    fun createHandler(): BiConsumer<AimStatePacket, Supplier<NetworkEvent.Context>> {
            return BiConsumer { packet, ctxSupplier ->
                handlePacket(packet, ctxSupplier)
            }
        }

        @JvmStatic
        fun handlePacket(packet: AimStatePacket, ctxSupplier: Supplier<NetworkEvent.Context>) {
            val context = ctxSupplier.get()
            // Forge runs enqueued work on the main server thread, so the state changes in
            // handleOnServer happen there rather than on the network thread.
            context.enqueueWork {
                handleOnServer(context, packet)
            }
            // This is set at once, before the queued work runs, so the packet counts as handled
            // even when handleOnServer later returns early.
            context.packetHandled = true
        }

        private fun handleOnServer(context: NetworkEvent.Context, packet: AimStatePacket) {
            // If the context has no sender, the packet is dropped and no action runs.
            val player = context.sender ?: return
            when (packet.action) {
                // Each of these four actions only dispatches its matching ExpandManager node with
                // a fresh BulletEventContext for the sender.
                AimStatePacket.Action.FIRE_PRIMARY -> {
                    ExpandManager.expandNode(DispatchKind.PRIMARY_FIRE, BulletEventContext(player))
                }
                AimStatePacket.Action.FIRE_SECONDARY -> {
                    ExpandManager.expandNode(DispatchKind.SECONDARY_FIRE, BulletEventContext(player))
                }
                AimStatePacket.Action.AIM_DOWN -> {
                    ExpandManager.expandNode(DispatchKind.AIM_IN, BulletEventContext(player))
                }
                AimStatePacket.Action.AIM_UP -> {
                    ExpandManager.expandNode(DispatchKind.AIM_OUT, BulletEventContext(player))
                }
                AimStatePacket.Action.RELOAD -> {
                    val gunOperator = IGunOperator.fromLivingEntity(player)
                    // A reload request that arrives while a reload is already in progress is
                    // ignored entirely.
                    val isReloading = gunOperator.synReloadState.stateType.isReloading
                    if (isReloading) return
                    val mainHandStack = player.m_21205_()
                    val modernKineticGunItem = ModItems.MODERN_KINETIC_GUN.get()
                    // Only a stack whose m_41720_() is the MODERN_KINETIC_GUN item is handled; any
                    // other held item makes the request a no-op.
                    if (mainHandStack.m_41720_() == modernKineticGunItem) {
                        val flagOne = GunTagHelper.isFlagOne(mainHandStack)
                        // flagOne picks the direction. When it is set, flagSix is cleared, the
                        // client gets DRAW_GUN with 2 and RELOAD_END runs. Otherwise flagSix is
                        // set, the client gets DRAW_GUN with 1 and RELOAD_START runs.
                        if (flagOne) {
                            GunTagHelper.setFlagSix(mainHandStack, false)
                            AttachmentPropertyManager.postChangeEvent(player, mainHandStack)
                            player.f_36095_.m_38946_()
                            PacketSender.INSTANCE.sendToPlayer(ImpulsePacket(ImpulsePacket.Action.DRAW_GUN, 2), player)
                            // The opposite reload node is cancelled before this one is expanded;
                            // the else branch keeps the same order with START and END swapped.
                            ExpandManager.cancelExpansion(DispatchKind.RELOAD_START, BulletEventContext(player))
                            ExpandManager.expandNode(DispatchKind.RELOAD_END, BulletEventContext(player))
                        } else {
                            val attachmentData = GunTagHelper.findDeepGunProperty(mainHandStack)
                            // The reload only starts when the stack yields attachment data and
                            // TimelessAPI knows a common gun index for its gun id. If either
                            // lookup is empty, no flag, packet or node changes.
                            if (attachmentData == null) return
                            val gunId = attachmentData.gun
                            val commonGedIndex = TimelessAPI.getCommonGunIndex(gunId)
                            if (commonGedIndex.getOrNull() == null) return
                            GunTagHelper.setFlagSix(mainHandStack, true)
                            AttachmentPropertyManager.postChangeEvent(player, mainHandStack)
                            player.f_36095_.m_38946_()
                            PacketSender.INSTANCE.sendToPlayer(ImpulsePacket(ImpulsePacket.Action.DRAW_GUN, 1), player)
                            ExpandManager.cancelExpansion(DispatchKind.RELOAD_END, BulletEventContext(player))
                            ExpandManager.expandNode(DispatchKind.RELOAD_START, BulletEventContext(player))
                        }
                    }
                }
                AimStatePacket.Action.TOGGLE_FIRE_MODE -> {
                    val mainHandStack = player.m_21205_()
                    val modernKineticGunItem = ModItems.MODERN_KINETIC_GUN.get()
                    if (mainHandStack.m_41720_() == modernKineticGunItem) {
                        val flagFour = GunTagHelper.isFlagFour(mainHandStack)
                        // Flips the stored flag, so false becomes true and true becomes false.
                        val nextFlagFour = if (!flagFour) true else false
                        GunTagHelper.setFlagFour(mainHandStack, nextFlagFour)
                        AttachmentPropertyManager.postChangeEvent(player, mainHandStack)
                        player.f_36095_.m_38946_()
                        ExpandManager.expandNode(DispatchKind.FIRE_MODE, BulletEventContext(player))
                    }
                }
                AimStatePacket.Action.TOGGLE_SAFETY -> {
                    val mainHandStack = player.m_21205_()
                    val modernKineticGunItem = ModItems.MODERN_KINETIC_GUN.get()
                    if (mainHandStack.m_41720_() == modernKineticGunItem) {
                        val flagThree = GunTagHelper.isFlagThree(mainHandStack)
                        val nextFlagThree = if (!flagThree) true else false
                        GunTagHelper.setFlagThree(mainHandStack, nextFlagThree)
                        // No attachment change event is posted here; only the tag flips and the
                        // SAFETY node runs.
                        player.f_36095_.m_38946_()
                        ExpandManager.expandNode(DispatchKind.SAFETY, BulletEventContext(player))
                    }
                }
                AimStatePacket.Action.CHECK_PENDING -> {
                    // flag is only raised here, when no SHOOT action is pending for the player;
                    // SET_FLAG is the action that lowers it again.
                    if (!PlayerActionRegistry.hasPendingAction(player, ActionPacket.Action.SHOOT)) {
                        CapabilityRegistry.getPlayerState(player).flag = true
                    }
                }
                AimStatePacket.Action.SET_FLAG -> {
                    CapabilityRegistry.getPlayerState(player).flag = false
                }
                AimStatePacket.Action.UPDATE_HOMING -> {
                    // An update only applies to an existing tracker that already holds both
                    // distance and damage, and only when the packet carries distance, damage and
                    // position together. For example, a packet with a null position leaves the
                    // tracker unchanged.
                    val hitData = GunBulletHomingHandler.playerTrackers[player]
                    if (hitData == null) return
                    if (hitData.distance == null || hitData.damage == null) return
                    if (packet.distance != null && packet.damage != null && packet.position != null) {
                        hitData.distance = packet.distance
                        hitData.damage = packet.damage
                        hitData.position = packet.position!!
                    }
                }
                AimStatePacket.Action.REMOVE_HOMING -> {
                    // Removes this player's tracker; a missing entry leaves the map as it was.
                    if (GunBulletHomingHandler.playerTrackers.remove(player) == null) return
                }
                AimStatePacket.Action.CLEAR_BULLET -> {
                    ExpandManager.expandNode(DispatchKind.BULLET_CLEAR, BulletEventContext(player))
                }
                AimStatePacket.Action.FINISH_HITS -> {
                    val entityHits: Iterable<EntityPushHandler> = GrappleLinkTracker.instance.entityHits
                    // Matches by ==, so every entity hit sourced from this player is marked done
                    // and hits from other players stay untouched.
                    for (hit in entityHits) {
                        if (hit.source == player) {
                            hit.done = true
                        }
                    }
                    val blockTraces: Iterable<BlockGrappleLink> = GrappleLinkTracker.instance.blockTraces
                    // Every block trace whose entity is this player is marked finished in the same
                    // way.
                    for (trace in blockTraces) {
                        if (trace.entity == player) {
                            trace.isFinished = true
                        }
                    }
                }
                AimStatePacket.Action.SET_CAMERA -> {
                    val state = CapabilityRegistry.getPlayerState(player)
                    // The camera is created lazily at yaw 0 and pitch 0, so later updates reuse
                    // one instance.
                    if (state.camera == null) {
                        state.camera = CapabilityRegistry.ClientCamera(0.0f, 0.0f)
                    }
                    val cam = state.camera!!
                    // Here the packet's distance and damage fields carry yaw and pitch. Both must
                    // be present; otherwise a freshly created camera stays at 0, 0.
                    if (packet.distance != null && packet.damage != null) {
                        cam.yaw = packet.distance!!
                        cam.pitch = packet.damage!!
                    }
                }
                AimStatePacket.Action.CLEAR_CAMERA -> {
                    CapabilityRegistry.getPlayerState(player).camera = null
                }
                AimStatePacket.Action.SET_FOV -> {
                    // A packet without a distance sets the fov to 0.0.
                    CapabilityRegistry.getPlayerState(player).fov = packet.distance ?: 0.0f
                }
            }
        }
}
