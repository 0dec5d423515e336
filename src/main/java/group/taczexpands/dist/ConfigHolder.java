/*
 * Gives process-wide static access to one StringListConfig, which starts as a default instance and
 * is replaced by set.
 */
package group.taczexpands.dist;

public final class ConfigHolder {
    private static StringListConfig value = new StringListConfig();

    public static final StringListConfig get() {
        return value;
    }

    public static final void set(StringListConfig config) {
        value = config;
    }
}
