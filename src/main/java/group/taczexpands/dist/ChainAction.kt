/*
 * Defines a serializable action, tagged Chain, that runs its own list of child actions and then
 * the actions of a registry entry named by from. It runs them once, or repeat times, either back
 * to back or handed to GunTargetFilters.scheduleCallback at growing delays.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 链式执行元动作
 *
 */
@Serializable
@SerialName("Chain")
data class ChainAction(val actions: List<Action>? = null,
                       val from: String? = null,
                       val repeat: Int = 0,
                       @SerialName("RepeatDelay")
                       val repeatDelay: Int? = 0,
                       @SerialName("Delay")
                       override val delay: Int? = null) : Action {
    /**
     * 执行动作列表，repeat 大于 0 时重复执行，可按 repeatDelay 间隔延迟
     */
    override fun execute(shotHandler: ShotHandler, context: BulletEventContext, node: ActionNode) {
        // 创建执行整个动作列表的lambda
        val function: () -> Unit = {
            this.executeActions(shotHandler, context)
        }

        // A repeat of zero or below still runs the list exactly once, immediately.
        if (this.repeat <= 0) {
            function()
        } else {
            // 执行repeat次
            for (i in 0..<this.repeat) {
                val round = i
                val delay = this.repeatDelay
                if (delay != null && delay > 0) {
                    // 第 round 次在 delay * round 之后调度执行
                    val callback: (ActionContext) -> Unit = { function() }
                    // Round i is scheduled at delay * i, so repeat 3 with repeatDelay 5 gives
                    // offsets 0, 5 and 10; round 0 also goes through the scheduler.
                    GunTargetFilters.scheduleCallback(shotHandler, context.player, delay * round, callback)
                } else {
                    // A null or non-positive repeatDelay runs every repeat synchronously within
                    // this call.
                    function()
                }
            }
        }
    }

    /**
     * Each action is wrapped on its own, so an exception is printed and the remaining actions
     * still run.
     */
    private fun executeActions(shotHandler: ShotHandler, context: BulletEventContext) {
        this.actions?.forEach { action ->
            try {
                action.execute(shotHandler, context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A null from skips the lookup, and a name missing from the registry does nothing.
        val name = this.from
        if (name != null) {
            // 按名称从注册表中取出动作配置并执行其动作列表
            val config = ExpandManager.expandRegistry[name] as ActionConfig?
            if (config != null) {
                config.actions?.forEach { action -> try {
                    action.execute(shotHandler, context)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                }
            }
        }
    }

    companion object {
        /**
         * With an empty list, no from and repeat 0, executing EMPTY runs once and does nothing.
         */
        val EMPTY = ChainAction(emptyList(), null)
    }
}
