/*
 * One process-wide on/off flag reached through INSTANCE; the field is static, so every accessor
 * shares it, and reset is the same as setActive(false).
 */
package group.taczexpands.dist;

public final class ModeFlagManager {
    private static boolean active;
    public static final ModeFlagManager INSTANCE;

    public final boolean isActive() {
        return active;
    }

    public final void reset() {
        active = false;
    }

    private ModeFlagManager() {
    }

    public final void setActive(boolean active) {
        ModeFlagManager.active = active;
    }

    static {
        INSTANCE = new ModeFlagManager();
    }
}
