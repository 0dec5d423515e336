package group.taczexpands.dist;

import java.util.List;

/**
 * Each call wraps its argument in a new object. Nothing is cached or shared.
 */
public final class EventWrappers {

    public static final ConfigEvent wrapHurtEvent(GunTargetSelector selector) {
        return new ConfigEvent(selector);
    }

    public static final ContextWrapper wrapHitEvent(HitEvent event) {
        return new ContextWrapper(event);
    }

    public static final KeyframeSequence wrapHitEvents(List<HitEvent> events) {
        return new KeyframeSequence(events);
    }
}
