package group.taczexpands.dist

import com.mojang.blaze3d.vertex.PoseStack

import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.RenderType
import net.minecraft.util.Mth
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.phys.Vec3

/**
 * The grapple links the server reports (SET_TRACE_DETAIL): an ATTACH adds a link, the matching
 * DETACH removes it. Each link is drawn as a line from the entity that holds it to the entity or
 * block point it is attached to. The local player's links feed ClientInputHandler's locks.
 */
object LivingRenderHandler {
    // PRIMARY: the local player holds the link; SECONDARY: the local player is pulled by it
    enum class Source { PRIMARY, SECONDARY }

    private val traces = mutableListOf<TraceDetail>()

    fun setTraceDetail(detail: TraceDetail) {
        when (detail.type) {
            TraceDetail.Type.ENTITY_ATTACH, TraceDetail.Type.BLOCK_ATTACH -> traces.add(detail)
            TraceDetail.Type.ENTITY_DETACH -> traces.removeIf {
                it.type == TraceDetail.Type.ENTITY_ATTACH && it.sourceId == detail.sourceId && it.targetId == detail.targetId
            }
            TraceDetail.Type.BLOCK_DETACH -> traces.removeIf {
                it.type == TraceDetail.Type.BLOCK_ATTACH && it.sourceId == detail.sourceId && it.position == detail.position
            }
        }
    }

    // Hands the settings of every link the local player takes part in, and on which side, to action
    fun withConfigSources(action: (List<Pair<Source, GrappleConfig>>) -> Unit) {
        val player = Minecraft.m_91087_().f_91074_ ?: return
        val id = player.m_19879_()
        val sources = traces.mapNotNull {
            when {
                it.sourceId == id -> Source.PRIMARY to it.config
                it.type == TraceDetail.Type.ENTITY_ATTACH && it.targetId == id -> Source.SECONDARY to it.config
                else -> null
            }
        }
        action(sources)
    }

    // A jump lets go of the local player's links (the server marks them finished)
    fun onJumpStart() {
        val player = Minecraft.m_91087_().f_91074_ ?: return
        if (traces.any { it.sourceId == player.m_19879_() }) {
            PacketSender.INSTANCE.sendToServer(AimStatePacket(AimStatePacket.Action.FINISH_HITS))
        }
    }

    fun clear() {
        traces.clear()
    }

    // The pose stack stands at the entity's interpolated position
    fun renderLiving(entity: LivingEntity, partialTick: Float, poseStack: PoseStack, bufferSource: MultiBufferSource) {
        val level = Minecraft.m_91087_().f_91073_ ?: return
        val links = traces.filter { it.sourceId == entity.m_19879_() }
        if (links.isEmpty()) return
        val origin = interpolatedPosition(entity, partialTick)
        val startY = entity.m_20206_() * 0.5f
        val consumer = bufferSource.m_6299_(RenderType.m_110504_())
        val pose = poseStack.m_85850_()
        for (link in links) {
            val end = if (link.type == TraceDetail.Type.ENTITY_ATTACH) {
                val target = level.m_6815_(link.targetId) ?: continue
                interpolatedPosition(target, partialTick).m_82520_(0.0, target.m_20206_() * 0.5, 0.0)
            } else {
                link.position
            }
            val dx = (end.f_82479_ - origin.f_82479_).toFloat()
            val dy = (end.f_82480_ - origin.f_82480_).toFloat() - startY
            val dz = (end.f_82481_ - origin.f_82481_).toFloat()
            val length = Mth.m_14116_(dx * dx + dy * dy + dz * dz).coerceAtLeast(1.0E-4f)
            consumer.m_252986_(pose.m_252922_(), 0.0f, startY, 0.0f).m_6122_(40, 40, 40, 255)
                .m_252939_(pose.m_252943_(), dx / length, dy / length, dz / length).m_5752_()
            consumer.m_252986_(pose.m_252922_(), dx, startY + dy, dz).m_6122_(40, 40, 40, 255)
                .m_252939_(pose.m_252943_(), dx / length, dy / length, dz / length).m_5752_()
        }
    }

    private fun interpolatedPosition(entity: Entity, partialTick: Float): Vec3 = Vec3(
        Mth.m_14139_(partialTick.toDouble(), entity.f_19790_, entity.m_20185_()),
        Mth.m_14139_(partialTick.toDouble(), entity.f_19791_, entity.m_20186_()),
        Mth.m_14139_(partialTick.toDouble(), entity.f_19792_, entity.m_20189_())
    )
}
