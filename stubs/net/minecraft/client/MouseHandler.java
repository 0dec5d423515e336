// Stand-in for Minecraft's MouseHandler (not the real class): only whether the mouse is grabbed.
package net.minecraft.client;

public class MouseHandler {
    private boolean mouseGrabbed;

    /** isMouseGrabbed */
    public boolean m_91600_() { return mouseGrabbed; }

    /** grabMouse */
    public void m_91601_() { mouseGrabbed = true; }

    /** releaseMouse */
    public void m_91602_() { mouseGrabbed = false; }
}
