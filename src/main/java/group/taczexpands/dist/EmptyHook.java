/*
 * Singleton whose tick method does nothing, so calling it has no effect.
 */
package group.taczexpands.dist;

public final class EmptyHook {
    public static final EmptyHook INSTANCE = new EmptyHook();

    public final void tick() {
    }
    private EmptyHook() {
    }
}
