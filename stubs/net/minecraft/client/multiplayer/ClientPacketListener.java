// Stand-in for Minecraft's ClientPacketListener (not the real class): marks that the client has a server connection.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
    public ClientPacketListener() {
    }
}
