/*
 * An action node holding a list of ExpressionBinding keyframes. The list is stored as passed, not
 * copied.
 */
package group.taczexpands.dist;

import java.util.List;

public final class ExpressionListNode extends ActionNode {
    private final List<ExpressionBinding> keyframes;

    public ExpressionListNode(List<ExpressionBinding> keyframes) {
        this.keyframes = keyframes;
    }

    public final List<ExpressionBinding> getKeyframes() {
        return this.keyframes;
    }
}
