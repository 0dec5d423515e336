/*
 * Static factories that each wrap their single argument in a new node: a target selector in a
 * SelectorNode, expression bindings in an ExpressionNode or ExpressionListNode.
 */
package group.taczexpands.dist;

import java.util.List;

public final class ActionNodes {

    public static final SelectorNode wrapHurtEvent(TargetSelector selector) {
        return new SelectorNode(selector);
    }

    public static final ExpressionNode wrapHitEvent(ExpressionBinding event) {
        return new ExpressionNode(event);
    }

    public static final ExpressionListNode wrapHitEvents(List<ExpressionBinding> events) {
        return new ExpressionListNode(events);
    }
}
