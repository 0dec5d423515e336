package group.taczexpands.dist;

import java.util.List;

/**
 * Each call wraps its argument in a new object. Nothing is cached or shared.
 */
public final class EventWrappers {

    public static final ConfigEvent wrapHurtEvent(ResourceBuilder selector) {
        return new ConfigEvent(selector);
    }

    public static final ContextWrapper wrapHitEvent(ExpressionBinding event) {
        return new ContextWrapper(event);
    }

    public static final KeyframeSequence wrapHitEvents(List<ExpressionBinding> events) {
        return new KeyframeSequence(events);
    }
}
