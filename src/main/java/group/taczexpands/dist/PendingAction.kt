/*
 * An ActionPacket action with an optional identifier; duration and entryTrigger stay mutable after
 * construction.
 */
package group.taczexpands.dist

import group.taczexpands.dist.ActionPacket.Action

data class PendingAction(
    val action: Action,
    val identifier: String?,
    var duration: Int?,
    var entryTrigger: DispatchKind?
)
