// Stand-in for Iris's ImmediateState (not the real class): global flags of immediate-mode rendering.
package net.irisshaders.iris.vertices;

public class ImmediateState {
    public static boolean isRenderingLevel = false;
    public static boolean renderWithExtendedVertexFormat = true;
}
