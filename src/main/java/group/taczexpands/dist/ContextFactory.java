package group.taczexpands.dist;

public final class ContextFactory {
    public static final GunTargetSelector createDefaultSource(EntitySelector source, BulletEventContext context) {
        GunTargetSelector selector = source == null ? new GunTargetSelector(EntitySelector.Companion.getDefault()) : new GunTargetSelector(source);
        selector.prepareTargets(context);
        return selector;
    }

    public static final GunTargetSelector createDefaultAltSource(EntitySelector source, BulletEventContext context) {
        GunTargetSelector selector = source == null ? new GunTargetSelector(EntitySelector.Companion.getDefaultAlt()) : new GunTargetSelector(source);
        selector.prepareTargets(context);
        return selector;
    }

    public static final GunTargetSelector createWithFallback(EntitySelector source, BulletEventContext context, EntitySelector fallback) {
        GunTargetSelector selector = source == null ? new GunTargetSelector(fallback) : new GunTargetSelector(source);
        selector.prepareTargets(context);
        return selector;
    }
}
