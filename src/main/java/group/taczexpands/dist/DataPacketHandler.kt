/*
 * Turns incoming DataPacket messages into Forge events on the main thread. createHandler wraps
 * handlePacket as a BiConsumer. handlePacket queues postActionEvent with enqueueWork, which
 * decodes the packet and posts the event.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Supplier
import kotlin.jvm.JvmStatic

import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.network.NetworkEvent

object DataPacketHandler {

    @JvmStatic
    fun createHandler(): BiConsumer<DataPacket, Supplier<NetworkEvent.Context>> {
        return BiConsumer { l: DataPacket, supplier: Supplier<NetworkEvent.Context> ->
            handlePacket(l, supplier)
        }
    }

    @JvmStatic
    fun handlePacket(l: DataPacket, supplier: Supplier<NetworkEvent.Context>) {
        val context = supplier.get()

        context.enqueueWork {
            postActionEvent(l, context)
        }

        // The packet is marked handled at once, before the queued work runs, even if that work
        // later returns early.
        context.setPacketHandled(true)
    }
    
    private fun postActionEvent(l: DataPacket, context: NetworkEvent.Context) {
        // Only id 1 and a known sender lead to an event. Other ids, or a missing sender, are
        // dropped silently.
        if (l.id != 1) return
        val player: ServerPlayer = context.sender ?: return
        // The bytes are read as text and parsed as IntValueData JSON, and a malformed body throws
        // inside the queued work.
        MinecraftForge.EVENT_BUS.post(PlayerSlotEvent(player, json.decodeFromString(IntValueData.serializer(), l.data.decodeToString()).value))
    }
}
