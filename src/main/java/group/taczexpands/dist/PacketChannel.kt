package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Supplier
import kotlin.jvm.JvmStatic
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.network.NetworkEvent
import net.minecraftforge.network.NetworkRegistry
import net.minecraftforge.network.simple.SimpleChannel

object PacketChannel {

    private var keyStrings: Array<String> = emptyArray()
    var revision: Int = 0

    val PROTOCOL_VERSION: String

    val channel: SimpleChannel

    init {
        initStrings()
        PROTOCOL_VERSION = keyStrings[0]

        channel = NetworkRegistry.newSimpleChannel(
            ResourceLocation(keyStrings[1], keyStrings[2]),
            ::currentVersion,
            ::acceptsClientVersion,
            ::acceptsServerVersion
        )
    }

    private fun acceptsClientVersion(v: String): Boolean = v == PROTOCOL_VERSION
    private fun acceptsServerVersion(v: String): Boolean = v == PROTOCOL_VERSION
    private fun currentVersion(): String = PROTOCOL_VERSION

    @JvmStatic
    fun <MSG> handlePacket(@Suppress("UNUSED_PARAMETER") message: MSG, ctxSupplier: Supplier<NetworkEvent.Context>) {
        val ctx = ctxSupplier.get()
        ctx.setPacketHandled(true)
    }

    @JvmStatic
    fun <MSG> createPacketHandler(): BiConsumer<MSG, Supplier<NetworkEvent.Context>> {
        return BiConsumer { message, ctxSupplier -> handlePacket(message, ctxSupplier) }
    }

    private fun initStrings() {
        keyStrings = arrayOf(
            StringDecryptor.decrypt("", 1963383471),
            StringDecryptor.decrypt("", -1923599614),
            StringDecryptor.decrypt("", -882493028)
        )
    }
}
