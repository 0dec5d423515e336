/*
 * Receives BytePacket messages, queues them as game work, and then decodes the packet's bytes as
 * UTF-8 JSON into one of six payload types chosen by the packet index. Each payload goes to a
 * client-side controller or store. createMessageHandler supplies the BiConsumer the channel
 * registers, and enqueueMessage marks the packet handled at once while decoding runs later inside
 * the queued task.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Supplier
import kotlin.jvm.JvmStatic
import net.minecraft.client.Minecraft
import net.minecraftforge.network.NetworkEvent

object MessageDispatcher {

    @JvmStatic
    fun createMessageHandler(): BiConsumer<BytePacket, Supplier<NetworkEvent.Context>> {
        return BiConsumer { message, ctxSupplier -> enqueueMessage(message, ctxSupplier) }
    }

    @JvmStatic
    fun enqueueMessage(message: BytePacket, ctxSupplier: Supplier<NetworkEvent.Context>) {
        val ctx = ctxSupplier.get()
        // The decoding and state changes are deferred to Forge's enqueued work instead of running
        // on the network thread that delivered the packet.
        ctx.enqueueWork { dispatchMessage(message) }
        // The packet is marked handled straight away, even though dispatchMessage has not run yet.
        ctx.setPacketHandled(true)
    }

    // The packet index selects which payload type the JSON bytes are decoded into.
    private fun dispatchMessage(message: BytePacket) {
        val index = message.index
        if (index == 1) {
            val s2CSendCameraPath = json.decodeFromString(S2CSendCameraPath.serializer(), message.bytes.decodeToString())
            // Both flags are inverted, so allowMove = true is passed to start as false.
            CameraPathController.start(s2CSendCameraPath.cameraPathList, !s2CSendCameraPath.allowMove, !s2CSendCameraPath.allowRotate)
            return
        }

        if (index == 2) {
            // If f_91073_ is null, the snapshot is dropped before its JSON is even decoded.
            val level = Minecraft.m_91087_().f_91073_ ?: return
            val entitySnapshot = json.decodeFromString(EntitySnapshot.serializer(), message.bytes.decodeToString())
            entitySnapshot.applyTo(level)
            return
        }

        if (index == 3) {
            val nbtPayload = json.decodeFromString(NbtPayload.serializer(), message.bytes.decodeToString())
            LocalPlayerTagHolder.setPlayerTag(nbtPayload.tag)
            return
        }

        if (index == 4) {
            val hudElement = json.decodeFromString(HudElement.serializer(), message.bytes.decodeToString())
            // Elements are keyed by id, so a later element with the same id replaces the earlier
            // one.
            HudOverlayRenderer.INSTANCE.elements[hudElement.id] = hudElement
            return
        }

        if (index == 5) {
            val encodedText = json.decodeFromString(EncodedText.serializer(), message.bytes.decodeToString())
            val key = encodedText.text
            // A null text clears every HUD element; otherwise only the entry under that key is
            // removed, and an unknown key changes nothing.
            if (key == null) {
                HudOverlayRenderer.INSTANCE.elements.clear()
            } else {
                HudOverlayRenderer.INSTANCE.elements.remove(key)
            }
            return
        }

        // Index 6 is the last value handled; any other index, 0 included, falls through with no
        // effect.
        if (index == 6) {
            val flag = json.decodeFromString(FlagSettings.serializer(), message.bytes.decodeToString())
            ModeFlagManager.INSTANCE.setActive(flag.v)
            return
        }
    }
}
