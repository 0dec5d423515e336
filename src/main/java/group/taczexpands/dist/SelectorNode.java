/*
 * Wraps one TargetSelector, fixed at construction, as an ActionNode that an action's createNode
 * can return.
 */
package group.taczexpands.dist;

public final class SelectorNode extends ActionNode {
    private final TargetSelector config;

    public SelectorNode(TargetSelector config) {
        super();
        this.config = config;
    }

    public final TargetSelector getConfig() {
        return this.config;
    }
}
