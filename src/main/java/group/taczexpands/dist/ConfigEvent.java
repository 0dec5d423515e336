package group.taczexpands.dist;

public final class ConfigEvent extends ActionNode {
    private final ResourceBuilder config;

    public ConfigEvent(ResourceBuilder config) {
        super();
        this.config = config;
    }

    public final ResourceBuilder getConfig() {
        return this.config;
    }
}
