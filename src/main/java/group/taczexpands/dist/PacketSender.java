package group.taczexpands.dist;

import net.minecraft.client.Minecraft;

/**
 * Client-side sender. sendToServer2 drops the packet without sending when there is no server
 * connection.
 */
public final class PacketSender {
    public static final PacketSender INSTANCE;

    public final native boolean i2bM5tSf();

    public final void sendToServer2(Object packet) {
        // Nothing to send without a server connection
        if (Minecraft.m_91087_().m_91403_() == null) {
            return;
        }
        PacketChannel.instance.getChannel().sendToServer(packet);
    }

    private PacketSender() {
    }

    static {
        PacketSender packetSender = new PacketSender();
        INSTANCE = packetSender;
    }
}
