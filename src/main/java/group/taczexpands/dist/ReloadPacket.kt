/*
 * Serializes a packet holding one ResourceLocation: write puts it into a FriendlyByteBuf, read
 * rebuilds a packet from such a buffer, and writer/reader wrap both as Java BiConsumer and
 * Function objects.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Function

import net.minecraft.network.FriendlyByteBuf
import net.minecraft.resources.ResourceLocation

class ReloadPacket(
        val location: ResourceLocation
) {
    companion object {
        @JvmStatic
        fun write(u: ReloadPacket, buf: FriendlyByteBuf) {
            buf.m_130085_(u.location)
        }

        @JvmStatic
        fun read(buf: FriendlyByteBuf): ReloadPacket {
            // Must read exactly what write put in, since the buffer holds only the location.
            return ReloadPacket(
                   buf.m_130281_()
            )
        }

        @JvmStatic
        fun writer(): BiConsumer<ReloadPacket, FriendlyByteBuf> = BiConsumer(Companion::write)
        @JvmStatic
        fun reader(): Function<FriendlyByteBuf, ReloadPacket> = Function(Companion::read)
    }
}
