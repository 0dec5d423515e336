package group.taczexpands.dist

import kotlin.jvm.JvmStatic

import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.phys.Vec3

/**
 * A grapple link that starts or ends: the kind, the entity that holds it, the entity it is attached
 * to (entity links), the block point (block links) and its settings. Sent inside ImpulsePacket.
 */
data class TraceDetail(
    val type: Type,
    val sourceId: Int,
    val targetId: Int,
    val position: Vec3,
    val config: GrappleConfig
) {
    enum class Type {
        ENTITY_ATTACH,
        BLOCK_ATTACH,
        ENTITY_DETACH,
        BLOCK_DETACH
    }

    companion object {
        @JvmStatic
        fun encode(detail: TraceDetail, buf: FriendlyByteBuf) {
            buf.m_130068_(detail.type)
            buf.writeInt(detail.sourceId)
            buf.writeInt(detail.targetId)
            buf.writeDouble(detail.position.f_82479_)
            buf.writeDouble(detail.position.f_82480_)
            buf.writeDouble(detail.position.f_82481_)
            detail.config.writeToBuffer(buf)
        }

        @JvmStatic
        fun decode(buf: FriendlyByteBuf): TraceDetail {
            val type = buf.m_130066_(Type::class.java)
            val sourceId = buf.readInt()
            val targetId = buf.readInt()
            val position = Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble())
            val config = GrappleConfig.fromBuffer(buf)
            return TraceDetail(type, sourceId, targetId, position, config)
        }
    }
}
