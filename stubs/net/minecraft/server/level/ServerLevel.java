// Stand-in for Minecraft's ServerLevel (not the real class): a server-side Level with its server, dimension key and
// saved-data storage.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ResourceKey<Level> dimensionKey;
    private final DimensionDataStorage dataStorage;

    /** dataFolder may be null: saved data then lives in memory only */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, File dataFolder) {
        super(false);
        this.server = server;
        this.dimensionKey = dimension;
        this.dataStorage = new DimensionDataStorage(dataFolder);
    }

    /** getServer */
    public MinecraftServer m_7654_() { return server; }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() { return dataStorage; }

    /** the dimension key this level was made with */
    public ResourceKey<Level> getDimensionKey() { return dimensionKey; }

    /** players: the server's players that are in this level */
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> result = new ArrayList<>();
        for (ServerPlayer player : server.m_6846_().m_11314_()) if (player.m_9236_() == this) result.add(player);
        return result;
    }
}
