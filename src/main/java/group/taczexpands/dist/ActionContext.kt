package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer

/**
 * A delayed task on TaczExpandsMod.scheduledTasks, made by GunTargetFilters.scheduleCallback.
 * The server tick calls tick() once per tick: after delayTicks ticks the callback runs, and the
 * task is finished unless the callback asked for another run with scheduleNext. A cancelled task
 * is finished without running; ExpandManager.setCooldown cancels the tasks of a skill and may call
 * onCancel.
 */
class ActionContext @JvmOverloads constructor(
    val handler: ShotHandler?,
    val owner: ServerPlayer?,
    val callback: (ActionContext) -> Unit,
    var delayTicks: Int,
    var cancelled: Boolean = false,
    val onCancel: (ActionContext) -> Unit = {}
) {
    private var rescheduled = false

    /** Returns true when the task is finished and can be dropped. */
    fun tick(): Boolean {
        if (cancelled) return true
        if (delayTicks > 0) {
            delayTicks--
            return false
        }
        rescheduled = false
        callback(this)
        return cancelled || !rescheduled
    }

    /** Runs the callback again after the given number of ticks. */
    fun scheduleNext(ticks: Int) {
        delayTicks = ticks
        rescheduled = true
    }

    fun cancel() {
        cancelled = true
    }
}
