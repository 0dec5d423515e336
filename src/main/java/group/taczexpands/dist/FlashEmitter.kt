package group.taczexpands.dist

import group.taczexpands.server.accessor.IAccessorLivingEntity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Mob

/**
 * @param duration 持续时间(刻)
 * @param fadeIn 淡入时间(刻)
 * @param fadeOut 淡出时间(刻)
 * @param strength 强度
 * @param selector 选择器
 * @param delay 延迟执行
 */
@Serializable
@SerialName("FlashEmitter")
data class FlashEmitter(
    val duration: Int = 100,
    val fadeIn: Int = 4,
    val fadeOut: Int = 20,
    val strength: Int = 100,
    val selector: EntitySelector? = null,
    override val delay: Int? = null
) : Action {
    /**
     * Builds the node whose model execute later queries for targets, from the selector and event
     * context.
     */
    override fun createNode(handler: ShotHandler, context: BulletEventContext): ActionNode =
        SelectorNode(SelectorFactory.createDefaultSource(selector, context))

    override fun execute(handler: ShotHandler, context: BulletEventContext, node: ActionNode) {
        // Players receive the flash as a packet in milliseconds, so the default 100-tick duration
        // becomes 5000 ms; targets that are neither players nor Mobs are skipped.
        node.model.getTargets(context).forEach { compound ->
            if (compound is ServerPlayer) {
                // 刻转换为毫秒
                PacketSender.INSTANCE.sendToPlayer(FlashPacket(
                    duration * 50L, fadeIn * 50L, fadeOut * 50L, strength
                ), compound)
            } else if (compound is Mob) {
                // Mobs get these two calls, then keep the duration in ticks, unconverted; the cast
                // requires each Mob to implement IAccessorLivingEntity.
                compound.m_6710_(null)
                compound.m_21574_().m_26789_()
                (compound as IAccessorLivingEntity).setFlashDuration(duration)
            }
        }
    }

    /**
     * DEFAULT holds every constructor default, exposed statically for Java callers.
     */
    companion object {
        @JvmStatic
        val DEFAULT = FlashEmitter()
    }
}
