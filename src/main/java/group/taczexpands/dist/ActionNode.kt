/*
 * Base of nodes from Action.createNode; each getter casts this to one subclass, so calling the
 * wrong getter throws ClassCastException.
 */
package group.taczexpands.dist

open class ActionNode {

    val model: TargetSelector
        get() = (this as SelectorNode).config

    val children: List<ExpressionBinding>
        get() = (this as ExpressionListNode).keyframes

    val siblings: List<ActionNode>
        get() = (this as CompositeNode).items

    val parent: ExpressionBinding
        get() = (this as ExpressionNode).delegate

    companion object {
        val instance = ActionNode()
    }
}
