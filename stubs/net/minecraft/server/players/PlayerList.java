// Stand-in for Minecraft's PlayerList (not the real class): the players on the server, findable by name or UUID.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public MinecraftServer getServer() { return server; }

    /** getPlayers */
    public List<ServerPlayer> m_11314_() { return players; }

    /** getPlayerCount */
    public int m_11309_() { return players.size(); }

    /** getPlayerByName (case-insensitive, as Minecraft) */
    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer player : players) if (player.m_7755_().getString().equalsIgnoreCase(name)) return player;
        return null;
    }

    /** getPlayer(UUID) */
    public ServerPlayer m_11259_(UUID uuid) {
        for (ServerPlayer player : players) if (player.m_20148_().equals(uuid)) return player;
        return null;
    }

    /** Stand-in only: a player joins (Minecraft does this in placeNewPlayer). */
    public void add(ServerPlayer player) { players.add(player); }

    /** remove */
    public void m_11286_(ServerPlayer player) { players.remove(player); }
}
