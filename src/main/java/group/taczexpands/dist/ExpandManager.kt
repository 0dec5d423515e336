/*
 * Runs configurable shot handlers for each player and keeps their timing state. loadConfig turns
 * YAML bytes into handlers, condition configs and action types. A caller then passes a
 * DispatchKind and context to expandNode, and each handler for that kind either fires at once,
 * waits in pendingQueue or repeats through delayedExpansions. tick must be called regularly to
 * count down delays, repeats and cooldowns. cancelExpansion removes repeating entries and active
 * reverse contexts for a kind; all state sits in shared maps keyed by ServerPlayer.
 */
package group.taczexpands.dist

import kotlinx.serialization.decodeFromString
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import kotlin.jvm.JvmStatic

object ExpandManager {
    /**
     * Entries are added by setCooldown, counted down and removed by tick, and read by
     * isOnCooldown; a player's list stays in the map even when it becomes empty.
     */
    val cooldowns: MutableMap<ServerPlayer, MutableList<CooldownEntry>> = mutableMapOf()

    /**
     * Repeating entries per player, each with a handler and magicNum; tick fires each one whenever
     * its countdown runs out, and only cancelExpansion removes them.
     */
    val delayedExpansions = mutableMapOf<ServerPlayer, MutableList<ContextSkillPair>>()
    /**
     * Reverse contexts for handlers whose slot requires subscription; cancelExpansion removes them
     * and runs trigger effects for those not marked reversed.
     */
    val activeTasks = mutableMapOf<ServerPlayer, MutableList<ReverseContext>>()
    /**
     * Reverse contexts for slots without subscription, held in a set; nothing in this object
     * removes them.
     */
    val activeSets = mutableMapOf<ServerPlayer, MutableSet<ReverseContext>>()
    /**
     * One-shot delayed entries for all players; tick removes each one after it fires or after its
     * condition fails.
     */
    val pendingQueue = mutableListOf<ContextSkillPair>()

    /**
     * Holds an empty list for every DispatchKind from the start, so the !! lookups in
     * registerExpansion and expandNode always find their key.
     */
    val expansionsByKey = DispatchKind.entries.associateWithTo(mutableMapOf()) { mutableListOf<ShotHandler>() }
    /**
     * Keyed by name, so a later config with the same name replaces the earlier one; the same holds
     * for expandRegistry.
     */
    val loadedConfigs = mutableMapOf<String, ConditionConfig>()
    val expandRegistry = mutableMapOf<String, ActionConfig>()


    fun registerConfig(config: ConditionConfig) {
        loadedConfigs[config.name] = config
    }

    fun registerExpansion(handler: ShotHandler) {
            // Duplicates are not checked, so a handler registered twice runs twice on each
            // expandNode call.
            expansionsByKey[handler.slot]!!.add(handler)
    }

    fun registerExpandType(config: ActionConfig) {
        expandRegistry[config.name] = config
    }

    /**
     * Empties the handler lists but keeps one per kind, and clears repeating entries and both
     * config maps; cooldowns, pendingQueue, activeTasks and activeSets are left untouched.
     */
    @JvmStatic
    fun clearAll() {
        expansionsByKey.values.forEach { it.clear() }
        delayedExpansions.clear()
        loadedConfigs.clear()
        expandRegistry.clear()
    }


    /**
     * Affects only entries whose slot equals kind and whose magicNum equals the given one, so the
     * default -1 matches only entries recorded with -1.
     */
    fun cancelExpansion(kind: DispatchKind, ctx: BulletEventContext, magicNum: Int = -1) {
        if (kind.requiresSubscription) PlayerActionRegistry.unsubscribe(ctx.player, kind)
        if (delayedExpansions.containsKey(ctx.player)) {
            val list = delayedExpansions[ctx.player]!!
            // Walks backwards so that removeAt(i) does not shift indexes still to be visited; each
            // entry is guarded on its own, so one failure does not stop the rest.
            for (i in list.indices.reversed()) {
                try {
                    if (list[i].skillMagicNumPair.skill.slot == kind && list[i].skillMagicNumPair.magicNum == magicNum) list.removeAt(i)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (activeTasks.containsKey(ctx.player)) {
            val list = activeTasks[ctx.player]!!
            for (i in list.indices.reversed()) {
                try {
                    if (list[i].skillMagicNumPair.skill.slot == kind && list[i].skillMagicNumPair.magicNum == magicNum) {
                        val instance = list.removeAt(i)
                        // Reversed instances are dropped without effect; the others run trigger
                        // effects with the context saved when they were recorded.
                        if (!instance.reversed) instance.skillMagicNumPair.skill.runTriggerEffects(instance.reverseState)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    @JvmStatic
    fun loadConfig(kind: Int, data: ByteArray) {
        try {
            when (kind) {
                0 -> registerExpansion(
                    ShotHandler(
                        GunTargetFilters.yaml.decodeFromString<SkillConfig>(
                            data.toString(Charsets.UTF_8)
                        )
                    )
                )
                1 -> registerConfig(
                    GunTargetFilters.yaml.decodeFromString<ConditionConfig>(
                        data.toString(Charsets.UTF_8)
                    )
                )
                2 -> registerExpandType(
                    GunTargetFilters.yaml.decodeFromString<ActionConfig>(
                        data.toString(Charsets.UTF_8)
                    )
                )
            }
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                val source = TaczExpandsMod.instance.commandSource
                if (source != null) sendCommandMessage(source, Component.m_237113_(message))
            }
            TaczExpandsMod.instance.lastCount++
            e.printStackTrace()
        }
    }

    fun expandNode(kind: DispatchKind, ctx: BulletEventContext, magicNum: Int = -1) {
        // The subscription is made before any handler runs, even if every handler then fails its
        // condition.
        if (kind.requiresSubscription) PlayerActionRegistry.subscribe(ctx.player, kind)
        expansionsByKey[kind]!!.forEach { action ->
            try {

                // An instant handler short-circuits, so checkCondition is not called for it; a
                // failing non-instant handler takes the fail path through applyExpansion.
                if (action.config.flagSet.isInstant || action.checkCondition(ctx, magicNum)) {
                    // Delay takes precedence over repeat, so a handler with both set is queued
                    // once and does not repeat from here. Another call with the same player,
                    // handler and magicNum while queued adds nothing.
                    if (action.config.flagSet.delayTicks > 0) {
                        if (!pendingQueue.any { it.context.player == ctx.player && it.skillMagicNumPair.skill == action && it.skillMagicNumPair.magicNum == magicNum }) {
                            pendingQueue.add( ContextSkillPair(ctx, SkillSlotPair(action, magicNum), action.config.flagSet.delayTicks))
                        }
                    } else if (action.config.flagSet.repeatTicks > 0 && action.slot.requiresSubscription) scheduleRepeating(ctx, action, magicNum)
                    else dispatchExpand(ctx, action, magicNum)
                } else applyExpansion(ctx, action, magicNum)
            } catch (e: Exception) {
                // Caught per handler, so one failing handler does not stop the others for this
                // kind.
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs the kind itself first, then each entry of its children in order, each through
     * expandNode with the same context and magicNum.
     */
    fun expandNodeWithChildren(kind: DispatchKind, ctx: BulletEventContext, magicNum: Int = -1) {
        expandNode(kind, ctx, magicNum)
        kind.children.forEach { child ->
            expandNode(child, ctx, magicNum)
        }
    }

    fun dispatchExpand(ctx: BulletEventContext, action: ShotHandler, magicNum: Int) {
        // handleShot decides the outcome: true records the success stages, false takes the fail
        // path.
        if (action.handleShot(ctx)) {
            executeStages(ctx, action, magicNum)
        } else {
            applyExpansion(ctx, action, magicNum)
        }
    }

    fun scheduleRepeating(ctx: BulletEventContext, action: ShotHandler, magicNum: Int) {
        if (!delayedExpansions.containsKey(ctx.player)) delayedExpansions[ctx.player] = mutableListOf()
        val list = delayedExpansions[ctx.player]!!
        val entry = ContextSkillPair(ctx, SkillSlotPair(action, magicNum), 0)
        // Starting at time 0 makes the first tick bring the count to -1 and fire at once. A second
        // call for the same pair is ignored, so the first context is kept.
        if (list.none { it.skillMagicNumPair == entry.skillMagicNumPair }) {
            list.add(entry)
        }
    }

    fun setCooldown(player: ServerPlayer, skillId: String, ticks: Int, invokeCallback: Boolean) {
        // A value of 0 or less leaves cooldowns unchanged but still cancels tasks below. An
        // existing entry is overwritten, not extended: 10 remaining set to 4 becomes 4.
        if (ticks > 0) {
            if (!cooldowns.containsKey(player)) cooldowns[player] = mutableListOf()
            val list = cooldowns[player]!!
            val existingEntry = list.find { it.skillId == skillId }
            if (existingEntry == null) {
                list.add(CooldownEntry(skillId, ticks))
            } else {
                existingEntry.ticks = ticks
            }
        }
        // Cancels every scheduled task owned by this player whose handler's config name equals
        // skillId; onCancel runs only when invokeCallback is true.
        TaczExpandsMod.scheduledTasks
            .filter { it.owner != null && it.owner == player && it.handler?.config?.name == skillId }
            .forEach { task ->
                task.cancel()
                if (invokeCallback) task.onCancel(task)
            }
    }

    fun isOnCooldown(player: ServerPlayer, action: ShotHandler): Boolean {
        // Matches on the config name only, so handlers that share a name share a cooldown.
        return cooldowns[player]?.find { it.skillId == action.config.name } != null
    }

    fun tick() {
        // Walks backwards so that removing the current entry does not skip the next one.
        for (i in pendingQueue.indices.reversed()) {
            try {
                val entry = pendingQueue[i]
                val ctx = entry.context
                val action = entry.skillMagicNumPair.skill
                val magicNum = entry.skillMagicNumPair.magicNum
                // A tick count of -1 is replaced by the configured delay
                if (entry.time == -1) {
                    entry.time = action.config.flagSet.delayTicks
                    // The countdown does not start on this tick, so the entry waits one extra
                    // tick.
                    continue
                }
                // The condition is checked again on every tick, instant handlers included. With
                // delayTicks 3, time goes 2, 1, 0, and the handler fires on the third call.
                if (action.checkCondition(ctx, magicNum)) {
                    entry.time -= 1
                    if (entry.time <= 0) {
                        dispatchExpand(ctx, action, magicNum)
                        pendingQueue.removeAt(i)
                    }
                    continue
                }
                // A condition that fails during the wait ends it at once through the fail path.
                applyExpansion(ctx, action, magicNum)
                pendingQueue.removeAt(i)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        for ((_, list) in delayedExpansions) {
            for (entry in list) {
                val ctx = entry.context
                val action = entry.skillMagicNumPair.skill
                val magicNum = entry.skillMagicNumPair.magicNum
                // With repeatTicks 5, the first tick takes 0 to -1 and fires, time is reset to 5,
                // and the entry then fires every fifth tick.
                entry.time -= 1
                if (entry.time <= 0) {
                    try {
                        if (action.checkCondition(ctx, magicNum)) {
                            dispatchExpand(ctx, action, magicNum)
                        } else {
                            applyExpansion(ctx, action, magicNum)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The reset happens even when dispatch throws, so a failing entry keeps
                    // repeating.
                    entry.time = action.config.flagSet.repeatTicks
                }
            }
        }
        for ((_, list) in cooldowns) {
            for (i in list.indices.reversed()) {
                val entry = list[i]
                // Uses the value from before the decrement: an entry of 3 ticks reaches 0 on the
                // third call and is removed on the fourth, so isOnCooldown stays true until then.
                val remaining = entry.ticks
                entry.ticks = remaining - 1
                if (remaining <= 0) {
                    list.removeAt(i)
                }
            }
        }
    }

    /**
     * Only records reverse contexts, and only when the config has reverse actions: subscription
     * slots go to activeTasks, others to activeSets. If an equal instance is already present it is
     * kept, along with its earlier context.
     */
    private fun executeStages(ctx: BulletEventContext, action: ShotHandler, magicNum: Int) {
        if (action.config.hasReverseActions() && action.slot.requiresSubscription) {
            if (!activeTasks.containsKey(ctx.player)) activeTasks[ctx.player] = mutableListOf()
            val list = activeTasks[ctx.player]!!
            val instance = ReverseContext(SkillSlotPair(action, magicNum))
            instance.reverseState = ctx
            if (!list.contains(instance)) {
                list.add(instance)
            }
        }
        if (action.config.hasReverseActions() && !action.slot.requiresSubscription) {
            if (!activeSets.containsKey(ctx.player)) activeSets[ctx.player] = mutableSetOf()
            val set = activeSets[ctx.player]!!
            val newInstance = ReverseContext(SkillSlotPair(action, magicNum))
            newInstance.reverseState = ctx
            if (!set.contains(newInstance)) {
                set.add(newInstance)
            }
        }
    }

    fun applyExpansion(ctx: BulletEventContext, action: ShotHandler, magicNum: Int) {
        // A failure with neither SKIP nor REVERSE is recorded like a success. REVERSE marks the
        // entry reversed instead, and SKIP alone does nothing.
        if (!action.config.hasFailMode(FailMode.SKIP) && !action.config.hasFailMode(FailMode.REVERSE)) {
            executeStages(ctx, action, magicNum)
        }
        if (action.config.hasFailMode(FailMode.REVERSE)) {
            markReversed(ctx, action, magicNum)
        }
    }

    /**
     * Sets reversed on a matching instance and keeps its saved context, or adds a new instance
     * that is already reversed, so cancelExpansion later drops it without running trigger effects.
     */
    private fun markReversed(ctx: BulletEventContext, action: ShotHandler, magicNum: Int) {
        if (action.config.hasReverseActions()) {
            if (action.slot.requiresSubscription) {
                if (!activeTasks.containsKey(ctx.player)) activeTasks[ctx.player] = mutableListOf()
                val list = activeTasks[ctx.player]!!
                val newInstance = ReverseContext(SkillSlotPair(action, magicNum))
                newInstance.reverseState = ctx
                if (list.contains(newInstance)) {
                    // The contains check uses equality, while this lookup compares
                    // skillMagicNumPair; if it finds nothing, the method returns with no change.
                    val instance = list.find { it.skillMagicNumPair == newInstance.skillMagicNumPair } ?: return
                    instance.reversed = true
                } else {
                    newInstance.reversed = true
                    list.add(newInstance)
                }
            } else {
                if (!activeSets.containsKey(ctx.player)) activeSets[ctx.player] = mutableSetOf()
                val set = activeSets[ctx.player]!!
                val newInstance = ReverseContext(SkillSlotPair(action, magicNum))
                newInstance.reverseState = ctx
                if (set.contains(newInstance)) {
                    val instance = set.find { it.skillMagicNumPair == newInstance.skillMagicNumPair } ?: return
                    instance.reversed = true
                } else {
                    newInstance.reversed = true
                    set.add(newInstance)
                }
            }
        }
    }
}
