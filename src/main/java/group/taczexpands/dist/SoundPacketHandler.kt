/*
 * Handles incoming sound packets by queuing work on the network context and marking each packet
 * handled at once. The queued work compares casterName with two stored strings. One match builds a
 * GunSoundInstance from the packet's fields and passes it to SoundQueueManager under the packet's
 * soundId. The other clears the queue for that soundId, and any other value does nothing.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Supplier
import kotlin.jvm.JvmStatic

import net.minecraft.client.Minecraft
import net.minecraft.resources.ResourceLocation
import net.minecraft.sounds.SoundSource
import net.minecraftforge.network.NetworkEvent

object SoundPacketHandler {
    private val strings = arrayOf(
        StringDecryptor.decrypt("", 238277654),
        StringDecryptor.decrypt("", -1770850420)
    )

    @JvmStatic
    fun createHandler(): BiConsumer<SoundPacket, Supplier<NetworkEvent.Context>> {
        return BiConsumer { p: SoundPacket, supplier: Supplier<NetworkEvent.Context> ->
            handlePacket(p, supplier)
        }
    }

    @JvmStatic
    fun handlePacket(p: SoundPacket, supplier: Supplier<NetworkEvent.Context>) {
        val context = supplier.get()

        context.enqueueWork {
            handleOnClient(p)
        }

        context.setPacketHandled(true)
    }
    
    private fun handleOnClient(p: SoundPacket) {
        val casterName = p.casterName
        if (casterName == strings[0]) {
            val minecraft = Minecraft.m_91087_()
            val player = minecraft.f_91074_ ?: return
            // The packet's duration field selects the SoundSource by ordinal, and an out-of-range
            // index falls back to PLAYERS.
            val source = SoundSource.entries.getOrNull(p.duration) ?: SoundSource.PLAYERS
            val effectId = ResourceLocation.m_135820_(p.effectId) ?: return

            val entity = player.m_9236_().m_6815_(p.skillLevel)
            val soundData = GunSoundInstance(
                source,
                p.range,
                p.speed,
                p.count,
                effectId,
                p.looping,
                p.position,
                entity
            )

            SoundQueueManager.instance.playSound(p.soundId, soundData)
        } else if (casterName == strings[1]) {
            SoundQueueManager.instance.clearQueue(p.soundId)
        }
    }
}
