package group.taczexpands.dist;

import java.util.List;

public final class KeyframeSequence extends ComponentNode {
    private final List<Keyframe> keyframes;

    public KeyframeSequence(List<Keyframe> keyframes) {
        this.keyframes = keyframes;
    }

    public final List<Keyframe> getKeyframes() {
        return this.keyframes;
    }
}
