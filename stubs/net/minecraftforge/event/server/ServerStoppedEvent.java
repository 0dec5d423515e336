// Stand-in for Forge's ServerStoppedEvent (not the real class): posted on the Forge bus at that server stage.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStoppedEvent extends ServerLifecycleEvent {
    public ServerStoppedEvent(MinecraftServer server) {
        super(server);
    }
}
