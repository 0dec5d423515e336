// Stand-in for Minecraft's ServerScoreboard (not the real class): the server's Scoreboard.
package net.minecraft.server;

import net.minecraft.world.scores.Scoreboard;

public class ServerScoreboard extends Scoreboard {
    private final MinecraftServer server;

    public ServerScoreboard(MinecraftServer server) { this.server = server; }

    public MinecraftServer getServer() { return server; }
}
