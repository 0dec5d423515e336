/*
 * Builds a TargetSelector from a configured EntitySelector. When the configured one is null, it
 * falls back to EntitySelector's default, its alternate default, or a selector the caller passes
 * in. Each factory calls prepareTargets before returning, so candidate bindings are already set
 * and, when cacheOnPrepare holds, the targets are already cached.
 */
package group.taczexpands.dist;

public final class SelectorFactory {
    public static final TargetSelector createDefaultSource(EntitySelector source, BulletEventContext context) {
        TargetSelector selector = source == null ? new TargetSelector(EntitySelector.Companion.getDefault()) : new TargetSelector(source);
        selector.prepareTargets(context);
        return selector;
    }

    public static final TargetSelector createDefaultAltSource(EntitySelector source, BulletEventContext context) {
        TargetSelector selector = source == null ? new TargetSelector(EntitySelector.Companion.getDefaultAlt()) : new TargetSelector(source);
        selector.prepareTargets(context);
        return selector;
    }

    public static final TargetSelector createWithFallback(EntitySelector source, BulletEventContext context, EntitySelector fallback) {
        TargetSelector selector = source == null ? new TargetSelector(fallback) : new TargetSelector(source);
        selector.prepareTargets(context);
        return selector;
    }
}
