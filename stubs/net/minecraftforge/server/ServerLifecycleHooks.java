// Stand-in for Forge's ServerLifecycleHooks (not the real class): holds the running server, set by the host.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    private ServerLifecycleHooks() {
    }

    /** null when no server runs. */
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Stand-in setter for the host. */
    public static void setCurrentServer(MinecraftServer server) {
        currentServer = server;
    }

    public static void handleServerAboutToStart(MinecraftServer server) {
        currentServer = server;
    }

    public static void handleServerStopped(MinecraftServer server) {
        if (currentServer == server) currentServer = null;
    }
}
