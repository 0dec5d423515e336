/*
 * Tracks each player's event subscriptions and a queue of pending actions, and keeps the client's
 * view of every action in step by sending ActionPacket durations. Timed entries are counted down
 * by tickActions and dropped at zero. Placeholder entries tied to a DispatchKind count only while
 * that kind is subscribed, and are then sent with a duration of Int.MAX_VALUE - 1. Before sending,
 * each change checks what else still covers the same action: a subscribed placeholder suppresses
 * timed updates, and a removal falls back to a remaining timed entry's duration or to 0.
 * clearPlayer drops only the queue, not the subscription set.
 */
package group.taczexpands.dist

import group.taczexpands.dist.ActionPacket.Action
import net.minecraft.server.level.ServerPlayer

/**
 * 管理每个玩家的事件订阅和待执行动作队列。
 *
 * 队列中的条目分两类：
 *   - duration != null：定时条目，服务端逐 tick 倒计时，到 0 自动移除；
 *   - entryTriggerRef != null：占位条目，不被 tick 消减，仅在其所属事件被该玩家订阅时生效。
 */
object PlayerActionRegistry {

    /**
     * Kinds each player has subscribed to; isSubscribed treats a player with no entry as
     * subscribed to nothing.
     */
    private val subscriptions: MutableMap<ServerPlayer, MutableSet<DispatchKind>> = mutableMapOf()
    /**
     * Mixed list of timed entries (duration set) and placeholders (entryTrigger set); lookups take
     * the first match, so insertion order decides which entry is used.
     */
    private val pendingActions: MutableMap<ServerPlayer, MutableList<PendingAction>> = mutableMapOf()

    fun subscribe(player: ServerPlayer, kind: DispatchKind) {
        subscriptions.getOrPut(player) { mutableSetOf() }.add(kind)
        // 该事件名下的占位条目立即推送给客户端（近乎无限时长）
        val queue = pendingActions.getOrPut(player) { mutableListOf() }
        // Only placeholders carry an entryTrigger, so timed entries never match here.
        val matched = queue.filter { it.entryTrigger == kind }
        for (matchedItem in matched) {
            PacketSender.INSTANCE.sendToPlayer(ActionPacket(matchedItem.action, Int.MAX_VALUE - 1), player)
        }
    }

    fun unsubscribe(player: ServerPlayer, kind: DispatchKind) {
        subscriptions.getOrPut(player) { mutableSetOf() }.remove(kind)
        // 该事件取消订阅 → 其名下动作改用同动作定时条目的剩余时长，没有则发送时长 0
        val queue = pendingActions.getOrPut(player) { mutableListOf() }
        val unmatched = queue.filter { it.entryTrigger == kind }
        for (unmatchedItem in unmatched) {
            // Example: a SHOOT placeholder on kind K is unsubscribed while a timed SHOOT entry has
            // 40 ticks left, so the client receives 40.
            val timed = queue.firstOrNull { it.action == unmatchedItem.action && it.duration != null }
            if (timed == null) {
                PacketSender.INSTANCE.sendToPlayer(ActionPacket(unmatchedItem.action, 0, true), player)
            } else {
                PacketSender.INSTANCE.sendToPlayer(ActionPacket(unmatchedItem.action, timed.duration!!), player)
            }
        }
    }

    /**
     * Returns the live maps typed as read-only, so callers still reach and can edit the same lists
     * and entries.
     */
    fun getPendingActions(): Map<ServerPlayer, MutableList<PendingAction>> = pendingActions

    fun getSubscriptions(): Map<ServerPlayer, MutableSet<DispatchKind>> = subscriptions

    fun isSubscribed(player: ServerPlayer, kind: DispatchKind): Boolean {
        val subscribed = subscriptions[player]
        return subscribed?.contains(kind) ?: false
    }

    /**
     * Placeholders are keyed by action plus kind; a later call with a different name is ignored,
     * so the first name stays.
     */
    fun enqueueIfAbsent(player: ServerPlayer, action: Action, kind: DispatchKind, name: String?) {
        val queue = pendingActions.getOrPut(player) { mutableListOf() }
        // 同一动作与事件只占位一次
        if (queue.any { it.action == action && it.entryTrigger == kind }) return
        queue.add(PendingAction(action, name, null, kind))
        // 客户端已订阅 → 立即推送
        if (isSubscribed(player, kind)) {
            PacketSender.INSTANCE.sendToPlayer(ActionPacket(action, Int.MAX_VALUE - 1), player)
        }
    }

    /**
     * A duration of zero or less adds nothing to the queue, but the side effects below still run
     * and the packet may still be sent with that duration.
     */
    fun recordAction(player: ServerPlayer, action: Action, duration: Int, name: String?) {
        if (duration > 0) {
            val queue = pendingActions.getOrPut(player) { mutableListOf() }
            // Reuses the first timed entry for this action instead of adding a second one;
            // placeholders stay as they are.
            val existing = queue.firstOrNull { it.action == action && it.duration != null }
            if (existing == null) {
                queue.add(PendingAction(action, name, duration, null))
            } else {
                // Overwrites instead of adding: 30 ticks left followed by recordAction with 100
                // leaves 100, not 130. The stored name is not updated.
                existing.duration = duration
            }
        }

        // These side effects run on every call, whatever the duration.
        when (action) {
            Action.SPRINT_BLOCK -> player.m_6858_(false)
            Action.SHOOT -> CapabilityRegistry.getPlayerState(player).flag = false
            else -> {}
        }

        // 已有已订阅的占位条目覆盖该动作 → 不推送；否则立即推送
        val pending = pendingActions[player]?.firstOrNull {
            it.action == action && it.entryTrigger != null && isSubscribed(player, it.entryTrigger!!)
        }
        if (pending == null) {
            PacketSender.INSTANCE.sendToPlayer(ActionPacket(action, duration), player)
        }
    }

    fun hasPendingAction(player: ServerPlayer, action: Action): Boolean {
        // True for any timed entry of the action, or for a placeholder whose kind is currently
        // subscribed; placeholders of unsubscribed kinds do not count.
        val pending = pendingActions[player]?.firstOrNull {
            it.action == action &&
                (it.duration != null || it.entryTrigger != null && isSubscribed(player, it.entryTrigger!!))
        } != null
        return pending
    }

    fun removeByName(player: ServerPlayer, action: Action, name: String?) {
        // Removes only timed entries of the action, all of them when name is null; a player with
        // no queue yields false and nothing is sent.
        val removed = pendingActions[player]?.removeIf { matchesActionAndName(action, name, it) } ?: false
        if (removed) {
            // 没有已订阅的占位条目仍覆盖该动作 → 发送时长 0 清除客户端状态
            val pending = pendingActions[player]?.firstOrNull {
                it.action == action && it.entryTrigger != null && isSubscribed(player, it.entryTrigger!!)
            }
            if (pending == null) {
                PacketSender.INSTANCE.sendToPlayer(ActionPacket(action, 0, true), player)
            }
        }
    }

    fun removeMatchingActions(player: ServerPlayer, action: Action, kind: DispatchKind, name: String?) {
        // Removes only placeholders of this kind, compared by reference; a null name removes every
        // such placeholder regardless of identifier.
        val removed = pendingActions[player]?.removeIf { matchesSubscription(action, kind, name, it) } ?: false
        if (removed) {
            // 有同动作的定时条目 → 推送其剩余时长；否则发送时长 0
            val pending = pendingActions[player]?.firstOrNull {
                it.action == action && it.duration != null
            }
            if (pending == null) {
                PacketSender.INSTANCE.sendToPlayer(ActionPacket(action, 0, true), player)
            } else {
                PacketSender.INSTANCE.sendToPlayer(ActionPacket(action, pending.duration!!), player)
            }
        }
    }

    fun clearPlayer(player: ServerPlayer) {
        pendingActions.remove(player)
    }

    fun tickActions() {
        for ((_, queue) in pendingActions) {
            // Walks backwards so removeAt does not shift indices still to be visited. An entry at
            // 1 drops to 0 and is removed on the same tick, and no packet is sent on expiry.
            for (idx in queue.indices.reversed()) {
                val status = queue[idx]
                // 占位条目（duration 为空）不消减；仅定时条目走倒计时
                if (status.duration == null) continue
                val newDuration = status.duration!! - 1
                status.duration = newDuration
                if (newDuration <= 0) {
                    queue.removeAt(idx)
                }
            }
        }
    }

    /**
     * Timed-entry matcher for removeByName; a null name acts as a wildcard over identifier.
     */
    private fun matchesActionAndName(action: Action, name: String?, c: PendingAction): Boolean {
        val matches = c.action == action && c.duration != null && (name == null || name == c.identifier)
        return matches
    }

    /**
     * Placeholder matcher for removeMatchingActions, comparing kind with === rather than equals.
     */
    private fun matchesSubscription(action: Action, kind: DispatchKind, name: String?, c: PendingAction): Boolean {
        val matches = c.action == action && c.entryTrigger === kind && (name == null || name == c.identifier)
        return matches
    }
}
