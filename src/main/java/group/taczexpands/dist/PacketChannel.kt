/*
 * Builds the mod's Forge SimpleChannel when the object is first used. The init block fills
 * keyStrings, takes the protocol version and the channel's resource location from it, creates the
 * channel with version checks, and then registers each message type. The order matters because the
 * version callbacks read PROTOCOL_VERSION and registerMessages reads channel, so both must be
 * assigned before registration. A peer is accepted only when its reported version string equals
 * PROTOCOL_VERSION exactly. handlePacket and createPacketHandler provide a generic handler that
 * only marks a packet as handled.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Supplier
import kotlin.jvm.JvmStatic
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.network.NetworkEvent
import net.minecraftforge.network.NetworkRegistry
import net.minecraftforge.network.simple.SimpleChannel

object PacketChannel {

    /**
     * Starts empty and is filled by initStrings: index 0 is the protocol version, and indexes 1
     * and 2 are the namespace and path of the channel's ResourceLocation.
     */
    private var keyStrings: Array<String> = emptyArray()
    var revision: Int = 0

    val PROTOCOL_VERSION: String

    val channel: SimpleChannel

    init {
        // This call must come first, because reading keyStrings[0] from the empty array would
        // throw ArrayIndexOutOfBoundsException.
        initStrings()
        PROTOCOL_VERSION = keyStrings[0]

        // The three function references are the version supplier and the client-side and
        // server-side acceptance checks.
        channel = NetworkRegistry.newSimpleChannel(
            ResourceLocation(keyStrings[1], keyStrings[2]),
            ::currentVersion,
            ::acceptsClientVersion,
            ::acceptsServerVersion
        )
        // Registration uses channel, so it runs only after channel has been assigned.
        registerMessages()
    }

    private fun acceptsClientVersion(v: String): Boolean = v == PROTOCOL_VERSION
    private fun acceptsServerVersion(v: String): Boolean = v == PROTOCOL_VERSION
    private fun currentVersion(): String = PROTOCOL_VERSION

    // Registers every message the mod sends, with its encoder, decoder and handler (once, when the channel is created).
    private fun registerMessages() {
        // Discriminators come from this counter in call order. BytePacket gets 0, FlashPacket 7,
        // and AimStatePacket 11. Both sides must register messages in the same order, and
        // inserting a message shifts every later id.
        var index = 0
        // Server to client
        channel.registerMessage(index++, BytePacket::class.java, BytePacket.writer(), BytePacket.reader(), MessageDispatcher.createMessageHandler())
        channel.registerMessage(index++, ImpulsePacket::class.java, ImpulsePacket.encoder(), ImpulsePacket.decoder(), GunActionDispatcher.createPacketConsumer())
        channel.registerMessage(index++, ActionPacket::class.java, ActionPacket.encoder(), ActionPacket.decoder(), PlayerActionHandler.handler())
        channel.registerMessage(index++, CameraShakePacket::class.java, CameraShakePacket.encoder(), CameraShakePacket.decoder(), GunPacketHandler.createConsumer())
        channel.registerMessage(index++, AnimationPacket::class.java, AnimationPacket.encoder(), AnimationPacket.decoder(), AnimationPacketHandler.createPacketHandler())
        channel.registerMessage(index++, SoundPacket::class.java, SoundPacket.encoder, SoundPacket.decoder, SoundPacketHandler.createHandler())
        channel.registerMessage(index++, FeedbackMessage::class.java, FeedbackMessage.encoder(), FeedbackMessage.decoder(), NetworkActionHandler.createPacketHandler())
        // FlashEmitter's flash: duration, fade-in and fade-out in ms, then the strength in percent
        channel.registerMessage(index++, FlashPacket::class.java, FlashPacket.encoder(), FlashPacket.decoder()) { p, ctx ->
            ctx.get().enqueueWork { FadeOverlay.INSTANCE.startFade(p.bulletId, p.shooterId, p.targetId, p.hitType) }
            // The packet is flagged as handled as soon as the fade is queued, before the fade
            // runs.
            ctx.get().packetHandled = true
        }
        // Client to server
        channel.registerMessage(index++, DataPacket::class.java, DataPacket.getEncoder(), DataPacket.getDecoder(), DataPacketHandler.createHandler())
        channel.registerMessage(index++, StringMessage::class.java, StringMessage.writer(), StringMessage.reader(), ExpressionPacketHandler.createHandler())
        channel.registerMessage(index++, ReloadPacket::class.java, ReloadPacket.writer(), ReloadPacket.reader(), GunReloadHandler.createPacketHandler())
        channel.registerMessage(index++, AimStatePacket::class.java, AimStatePacket.encoder(), AimStatePacket.decoder(), GunActionHandler.createHandler())
    }

    @JvmStatic
    fun <MSG> handlePacket(@Suppress("UNUSED_PARAMETER") message: MSG, ctxSupplier: Supplier<NetworkEvent.Context>) {
        // The message is discarded. Nothing is enqueued, and only the handled flag is set.
        val ctx = ctxSupplier.get()
        ctx.setPacketHandled(true)
    }

    @JvmStatic
    fun <MSG> createPacketHandler(): BiConsumer<MSG, Supplier<NetworkEvent.Context>> {
        return BiConsumer { message, ctxSupplier -> handlePacket(message, ctxSupplier) }
    }

    /**
     * Called from init before anything reads keyStrings; it replaces the whole array with three
     * entries produced by StringDecryptor.decrypt.
     */
    private fun initStrings() {
        keyStrings = arrayOf(
            StringDecryptor.decrypt("", 1963383471),
            StringDecryptor.decrypt("", -1923599614),
            StringDecryptor.decrypt("", -882493028)
        )
    }
}
