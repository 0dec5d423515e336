package group.taczexpands.dist;

import java.util.List;

public final class KeyframeSequence extends ActionNode {
    private final List<ExpressionBinding> keyframes;

    public KeyframeSequence(List<ExpressionBinding> keyframes) {
        this.keyframes = keyframes;
    }

    public final List<ExpressionBinding> getKeyframes() {
        return this.keyframes;
    }
}
