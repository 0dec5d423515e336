/*
 * Receives ImpulsePacket messages on the client and turns each one into a client-side effect: gun
 * operations on the local player, a camera takeover of an entity, aim and hit-marker timers,
 * smooth rotations, velocity and gun-draw animation. createPacketConsumer wraps handlePacket,
 * which defers executeAction onto the game thread through the Forge context and marks the packet
 * handled. executeAction branches on the packet's action and reads value, rotations, traceDetail
 * or velocity as that action needs. pendingStack is state shared between SAVE_PENDING_STACK and
 * DRAW_GUN, so a save must arrive before a draw with value 0.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator
import com.tacz.guns.client.animation.statemachine.GunAnimationStateContext
import com.tacz.guns.client.resource.GunDisplayInstance
import com.tacz.guns.entity.EntityKineticBullet
import com.tacz.guns.network.NetworkHandler
import com.tacz.guns.network.message.ClientMessagePlayerMelee
import com.tacz.guns.network.message.ClientMessagePlayerShoot
import com.tacz.guns.resource.modifier.AttachmentPropertyManager
import group.taczexpands.client.mixin.accessor.IAccessorFirstPersonRenderGunEvent
import group.taczexpands.dist.ImpulsePacket.Action
import java.util.function.BiConsumer
import java.util.function.Supplier
import kotlin.jvm.JvmStatic
import net.minecraft.client.Minecraft
import net.minecraft.client.player.Input
import net.minecraft.world.item.ItemStack
import net.minecraftforge.network.NetworkEvent

object GunActionDispatcher {

    /**
     * Copy of the main-hand item held between a SAVE_PENDING_STACK packet and the next DRAW_GUN;
     * it is EMPTY whenever no save is pending.
     */
    var pendingStack: ItemStack

    /**
     * Runs on first access of the object; pendingStack and animationNames get their values here
     * because neither declaration has an initializer.
     */
    init {
        pendingStack = ItemStack.EMPTY
        initAnimationNames()
    }

    /**
     * Two state-machine trigger names; index 0 is used when GunTagHelper.isFlagOne holds for the
     * stack, and index 1 otherwise.
     */
    private lateinit var animationNames: Array<String>

    private fun initAnimationNames() {
        animationNames = arrayOf(
            StringDecryptor.decrypt("", 1825621055),
            StringDecryptor.decrypt("", -1425798405)
        )
    }

    /**
     * Each packet the returned consumer receives goes straight to handlePacket together with its
     * context supplier.
     */
    @JvmStatic
    fun createPacketConsumer(): BiConsumer<ImpulsePacket, Supplier<NetworkEvent.Context>> {
        return BiConsumer { packet: ImpulsePacket, contextSupplier: Supplier<NetworkEvent.Context> ->
            handlePacket(packet, contextSupplier)
        }
    }

    /**
     * enqueueWork runs executeAction later on the main client thread rather than the network
     * thread, so game state is touched only there; packetHandled is set at once so the packet
     * counts as handled.
     */
    @JvmStatic
    fun handlePacket(packet: ImpulsePacket, supplier: Supplier<NetworkEvent.Context>) {
        val context = supplier.get()
        context.enqueueWork { executeAction(packet) }
        context.packetHandled = true
    }

    private fun executeAction(packet: ImpulsePacket) {
        val action = packet.action
        when (action) {
            Action.RELOAD -> {
                // Most branches return silently when no local player exists, for example before a
                // world is loaded.
                val player = Minecraft.getInstance().player ?: return
                val op = IClientPlayerGunOperator.fromLocalPlayer(player)
                op.reload()
            }
            Action.SHOOT -> {
                val player = Minecraft.getInstance().player ?: return
                val op = IClientPlayerGunOperator.fromLocalPlayer(player)
                op.shoot()
            }
            Action.INSPECT -> {
                val player = Minecraft.getInstance().player ?: return
                val op = IClientPlayerGunOperator.fromLocalPlayer(player)
                op.inspect()
            }
            Action.CLEAR_AIM_TRACKERS -> {
                AimTrackerManager.INSTANCE.getEntries().clear()
            }
            Action.REFRESH_ATTACHMENT_PROPERTIES -> {
                val player = Minecraft.getInstance().player ?: return
                AttachmentPropertyManager.postChangeEvent(player, player.mainHandItem)
            }
            Action.CONTROL_ENTITY -> {
                val player = Minecraft.getInstance().player ?: return
                // value carries the entity id here; an id with no entity in the player's level
                // ends the action with no change.
                val targetId = packet.value
                val targetEntity = player.level().getEntity(targetId) ?: return
                BulletCameraController.reset()
                // A fresh Input replaces the player's movement input, dropping any keys currently
                // held.
                player.input = Input()
                Minecraft.getInstance().cameraEntity = targetEntity
                val motion = targetEntity.deltaMovement
                // Near-still targets use their look direction instead of their motion: a speed of
                // 0.03 per tick gives a squared length of 0.0009, under 0.001, so the look vector
                // decides yaw and pitch.
                if (motion.lengthSqr() < 0.001) {
                    val angles = TaczExpandsClient.instance.vectorToAngles(getLookVector(targetEntity))
                    BulletCameraController.setYaw(angles.first)
                    BulletCameraController.setPitch(angles.second)
                } else {
                    val angles = TaczExpandsClient.instance.vectorToAngles(motion)
                    BulletCameraController.setYaw(angles.first)
                    BulletCameraController.setPitch(angles.second)
                }
                // Only kinetic bullets are passed to setTrackedBullet; the camera still follows
                // other entities.
                if (targetEntity is EntityKineticBullet) {
                    TaczExpandsClient.instance.setTrackedBullet(targetEntity)
                }
                BulletCameraController.setActive(true)
            }
            Action.START_AIM_TARGET -> {
                // Starting a new target resets elapsedTicks to 0, while SET_AIM_ELAPSED can set it
                // to any value later.
                BedrockPartAimer.targetEntityId = packet.value
                BedrockPartAimer.elapsedTicks = 0
            }
            Action.SET_AIM_DURATION -> {
                BedrockPartAimer.durationTicks = packet.value
            }
            Action.SET_AIM_ELAPSED -> {
                BedrockPartAimer.elapsedTicks = packet.value
            }
            Action.SET_HIT_TICKS -> {
                HitMarkerOverlay.INSTANCE.setHitTicks(packet.value)
            }
            Action.ADD_SMOOTH_ROTATION -> {
                // value 1 sets the boolean passed to create; a null result means nothing is added.
                val instant = SmoothRotation.create(
                    packet.fromRotation,
                    packet.toRotation,
                    packet.value == 1
                ) ?: return
                TaczExpandsClient.entries.add(instant)
            }
            Action.SET_TRACE_DETAIL -> {
                // Packets with this action must carry a traceDetail, because the !! throws on
                // null.
                LivingRenderHandler.setTraceDetail(packet.traceDetail!!)
            }
            Action.SET_VELOCITY -> {
                val player = Minecraft.getInstance().player ?: return
                // Packets with this action must carry a velocity, which replaces the player's
                // motion outright.
                val velocity = packet.velocity!!
                player.deltaMovement = velocity
            }
            Action.SHOOT_SYNC -> {
                val player = Minecraft.getInstance().player ?: return
                // value 0 runs the full local shoot; any other value only sends the shoot message
                // to the server.
                if (packet.value == 0) {
                    IClientPlayerGunOperator.fromLocalPlayer(player).shoot()
                } else {
                    // The timestamp is relative to the data holder's base: a clock of 10500 ms
                    // with a base of 10000 ms sends 500.
                    val timestamp = System.currentTimeMillis() - IClientPlayerGunOperator.fromLocalPlayer(player).dataHolder.clientBaseTimestamp
                    NetworkHandler.CHANNEL.sendToServer(ClientMessagePlayerShoot(timestamp))
                }
            }
            Action.MELEE_SYNC -> {
                val player = Minecraft.getInstance().player ?: return
                // value 0 runs the local melee; any other value only sends the melee message to
                // the server.
                if (packet.value == 0) {
                    IClientPlayerGunOperator.fromLocalPlayer(player).melee()
                } else {
                    NetworkHandler.CHANNEL.sendToServer(ClientMessagePlayerMelee())
                }
            }
            Action.SAVE_PENDING_STACK -> {
                val player = Minecraft.getInstance().player ?: return
                pendingStack = player.mainHandItem.copy()
            }
            Action.DRAW_GUN -> {
                val player = Minecraft.getInstance().player ?: return
                TaczExpandsClient.setGunChanged(true)
                // value 0 draws the saved stack, 3 goes through the accessor's same-slot change
                // hook, and every other value refreshes properties and replays the display state
                // machine for the current main-hand item.
                if (packet.value == 0) {
                    IClientPlayerGunOperator.fromLocalPlayer(player).draw(pendingStack)
                } else if (packet.value == 3) {
                    IAccessorFirstPersonRenderGunEvent.`taczexpands$onItemChangedInSameSlot`(player.mainHandItem)
                } else {
                    AttachmentPropertyManager.postChangeEvent(player, player.mainHandItem)
                    val stack = player.mainHandItem
                    TimelessAPI.getGunDisplay(stack).ifPresent { applyGunDisplay(stack, it) }
                }
                // This runs for all three cases, so the last branch posts the change event twice;
                // pendingStack is then cleared, so a later draw with value 0 and no fresh save
                // draws EMPTY.
                AttachmentPropertyManager.postChangeEvent(player, player.mainHandItem)
                pendingStack = ItemStack.EMPTY
            }
        }
    }

    /**
     * Points the animation context at the given stack before triggering, then picks one of two
     * animation names and, when the deep gun property has a positive animationLockTime, locks ammo
     * part visibility for that many seconds; nothing happens when the display has no state
     * machine.
     */
    private fun applyGunDisplay(stack: ItemStack, instance: GunDisplayInstance) {
        val stateMachine = instance.animationStateMachine
        if (stateMachine != null) {
            val context = stateMachine.context
            // Only a GunAnimationStateContext takes the current item; other context types are left
            // as they are.
            if (context is GunAnimationStateContext) {
                context.setCurrentGunItem(stack)
            }
            if (GunTagHelper.isFlagOne(stack)) {
                stateMachine.trigger(animationNames[0])
            } else {
                stateMachine.trigger(animationNames[1])
            }
            val data = GunTagHelper.findDeepGunProperty(stack)
            if (data != null && data.animationLockTime > 0.0f) {
                AmmoPartVisibility.lockForSeconds(data.animationLockTime)
            }
        }
    }
}
