// Stand-in for Iris's HandRenderer (not the real class): whether the shader-pack hand pass is running.
package net.irisshaders.iris.pathways;

public class HandRenderer {
    public static final HandRenderer INSTANCE = new HandRenderer();
    private boolean active;

    public boolean isActive() { return active; }

    public void setActive(boolean active) { this.active = active; }
}
