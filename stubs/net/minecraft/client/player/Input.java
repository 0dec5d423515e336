// Stand-in for Minecraft's Input (not the real class): the movement input fields of the client player.
package net.minecraft.client.player;

public class Input {
    public float f_108566_;   // leftImpulse
    public float f_108567_;   // forwardImpulse
    public boolean f_108568_; // up
    public boolean f_108569_; // down
    public boolean f_108570_; // left
    public boolean f_108571_; // right
    public boolean f_108572_; // jumping
    public boolean f_108573_; // shiftKeyDown

    /** tick(isSneaking, sneakingSpeedMultiplier): the base Input changes nothing */
    public void m_214106_(boolean isSneaking, float sneakingSpeedMultiplier) {
    }

    /** hasForwardImpulse */
    public boolean m_108577_() { return f_108567_ > 1.0E-5f; }
}
