/*
 * Singleton exposing one native boolean method; calling it needs a linked native implementation.
 */
package group.taczexpands.dist;

public final class NativeBridge {

    public static final NativeBridge INSTANCE = new NativeBridge();

    public final native boolean i1vX9zRy();

    private NativeBridge() {}
}
