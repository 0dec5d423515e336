// Stand-in for Minecraft's Connection (not the real class): names one player's link; packets go through Forge's
// in-process SimpleChannel instead, so it only keeps whether it is open.
package net.minecraft.network;

public class Connection {
    private boolean connected = true;

    public Connection() { }

    /** isConnected */
    public boolean m_129536_() { return connected; }

    /** disconnect */
    public void m_129507_(net.minecraft.network.chat.Component reason) { connected = false; }
}
