package group.taczexpands.dist

/**
 * An action of a skill (the polymorphic element of SkillConfig.actionList, ActionConfig.actions
 * and ChainAction.actions; the subclasses are registered in GunTargetFilters).
 *
 * Running it has two steps: createNode prepares what the action works on at the moment it is
 * triggered (its selectors and expression values), and execute(handler, context, node) applies it.
 * With a positive `delay` the second step is scheduled that many ticks later.
 */
interface Action {
    val delay: Int?

    fun createNode(handler: ShotHandler, context: BulletEventContext): ActionNode = ActionNode.instance

    fun execute(handler: ShotHandler, context: BulletEventContext, node: ActionNode)

    fun execute(handler: ShotHandler, context: BulletEventContext) {
        val node = createNode(handler, context)
        val ticks = delay
        if (ticks != null && ticks > 0) {
            GunTargetFilters.scheduleCallback(handler, context.player, ticks) { execute(handler, context, node) }
        } else {
            execute(handler, context, node)
        }
    }
}
