package group.taczexpands.dist;

public final class ContextFactory {
    public static final ResourceBuilder createDefaultSource(EntitySelector source, BulletEventContext context) {
        ResourceBuilder selector = source == null ? new ResourceBuilder(EntitySelector.Companion.getDefault()) : new ResourceBuilder(source);
        selector.prepareTargets(context);
        return selector;
    }

    public static final ResourceBuilder createDefaultAltSource(EntitySelector source, BulletEventContext context) {
        ResourceBuilder selector = source == null ? new ResourceBuilder(EntitySelector.Companion.getDefaultAlt()) : new ResourceBuilder(source);
        selector.prepareTargets(context);
        return selector;
    }

    public static final ResourceBuilder createWithFallback(EntitySelector source, BulletEventContext context, EntitySelector fallback) {
        ResourceBuilder selector = source == null ? new ResourceBuilder(fallback) : new ResourceBuilder(source);
        selector.prepareTargets(context);
        return selector;
    }
}
