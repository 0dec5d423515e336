// Stand-in for Forge's ServerStoppingEvent (not the real class): posted on the Forge bus at that server stage.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStoppingEvent extends ServerLifecycleEvent {
    public ServerStoppingEvent(MinecraftServer server) {
        super(server);
    }
}
