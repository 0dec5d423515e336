/*
 * Turns each entity picked by a selector into a particle emission region placed at coordinates
 * computed per entity. createNode builds the selector node, and execute later reads targets from
 * that node's model, so execute depends on being given the node createNode produced. For each
 * target on a server level, three coordinate expressions are evaluated and parsed as doubles. A
 * ClipRegion carrying the particle settings is then registered with ObstacleRegistry.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.phys.Vec3

/**
 * 粒子发射动作 — 对选中的每个实体，按坐标表达式计算位置并生成粒子发射区域。
 *
 * @property type 粒子类型
 * @property extraData 粒子额外数据
 * @property mode 发射模式
 * @property selector 目标选择器
 * @property xExpression X 坐标表达式
 * @property yExpression Y 坐标表达式
 * @property zExpression Z 坐标表达式
 * @property radius 半径
 * @property maxNum 最大粒子数量
 * @property duration 持续时间
 * @property startDelay 开始前的延迟
 * @property blockSight 是否受视线阻挡
 * @property gravityValue 重力值
 * @property args 坐标表达式的额外参数
 * @property delay 生效前延迟
 */
@Serializable
@SerialName("ParticleEmitter")
data class ParticleEmitter(
    val type: String,
    val extraData: String = strings[0],
    val mode: ClipRegion.Mode,
    val selector: EntitySelector? = null,
    val xExpression: String,
    val yExpression: String,
    val zExpression: String,
    val radius: Float,
    val maxNum: Int,
    val duration: Int,
    val startDelay: Int,
    val blockSight: Boolean,
    @SerialName("gravity") val gravityValue: Float = 0f,
    val args: List<String>? = null,
    override val delay: Int? = null
) : Action {

    /**
     * The selector may be null and is passed to SelectorFactory.createDefaultSource unchanged, so
     * that factory decides the target source in that case.
     */
    override fun createNode(shotHandler: ShotHandler, context: BulletEventContext): ActionNode {
        val sel = selector
        return SelectorNode(SelectorFactory.createDefaultSource(sel, context))
    }

    /**
     * Targets whose level is not a ServerLevel are skipped without a region, and the remaining
     * targets are still processed.
     */
    override fun execute(shotHandler: ShotHandler, context: BulletEventContext, node: ActionNode) {
        node.model.getTargets(context).forEach { entity ->
            val level = entity.m_9236_() as? ServerLevel ?: return@forEach

            // A null result or non-numeric text falls back to 0.0 for that axis. For example,
            // "12.5" gives 12.5, while "abc" gives 0.0, so only that coordinate lands on zero.
            val xVal = ExpressionEvaluator
                .replaceArgs(xExpression, args, context, entity)?.toDoubleOrNull() ?: 0.0
            val yVal = ExpressionEvaluator
                .replaceArgs(yExpression, args, context, entity)?.toDoubleOrNull() ?: 0.0
            val zVal = ExpressionEvaluator
                .replaceArgs(zExpression, args, context, entity)?.toDoubleOrNull() ?: 0.0

            // One region is added per target, so three selected entities register three separate
            // regions that share the same settings.
            ObstacleRegistry.addRegion(
                ClipRegion(
                    type, extraData, level,
                    Vec3(xVal, yVal, zVal),
                    mode, radius, maxNum, duration, startDelay, blockSight, gravityValue
                )
            )
        }
    }

    companion object {
        /**
         * The default instance reads these entries by index, and the extraData default uses index
         * 0.
         */
        private val strings = arrayOf(
            StringDecryptor.decrypt("", 1515207184),
            StringDecryptor.decrypt("", 1151587750),
            StringDecryptor.decrypt("", 181865363),
            StringDecryptor.decrypt("", 2058413520),
            StringDecryptor.decrypt("", 1868664854),
            StringDecryptor.decrypt("", 424569098),
            StringDecryptor.decrypt("", 995301278),
            StringDecryptor.decrypt("", -891589134)
        )

        /** 默认实例 */
        val DEFAULT = ParticleEmitter(
            type = strings[3],
            extraData = strings[4],
            mode = ClipRegion.Mode.DEFAULT,
            selector = null,
            xExpression = strings[5],
            yExpression = strings[6],
            zExpression = strings[7],
            radius = 5.0f,
            maxNum = 50,
            duration = 20,
            startDelay = 0,
            blockSight = true,
            gravityValue = 0.0f,
            args = null,
            delay = null
        )
    }
}
