package group.taczexpands.dist

open class ActionNode {

    val model: ResourceBuilder
        get() = (this as ConfigEvent).config

    val children: List<ExpressionBinding>
        get() = (this as KeyframeSequence).keyframes

    val siblings: List<ActionNode>
        get() = (this as CompositeNode).items

    val parent: ExpressionBinding
        get() = (this as ContextWrapper).delegate

    companion object {
        val instance = ActionNode()
    }
}
