// Stand-in for Minecraft's MinecraftServer (not the real class): keeps its levels (the first added is the overworld),
// players, commands, scoreboard and a tick counter; it runs nothing by itself - the host ticks it and posts the events.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecraftServer implements CommandSource {
    private static final Logger LOGGER = LoggerFactory.getLogger(MinecraftServer.class);

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final ServerScoreboard scoreboard = new ServerScoreboard(this);
    private final List<Component> consoleMessages = new ArrayList<>();
    private int tickCount;

    public MinecraftServer() { }

    /** Stand-in only: registers a level; the first one added is the overworld. */
    public void addLevel(ServerLevel level) { levels.put(level.getDimensionKey(), level); }

    /** overworld */
    public ServerLevel m_129783_() { return levels.isEmpty() ? null : levels.values().iterator().next(); }

    /** getLevel */
    public ServerLevel m_129880_(ResourceKey<Level> dimension) { return levels.get(dimension); }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }

    /** saveAllChunks: the stand-in has no chunks; each level's saved data is saved */
    public boolean m_129885_(boolean suppressLog, boolean flush, boolean forced) {
        for (ServerLevel level : levels.values()) level.m_8895_().m_78151_();
        return true;
    }

    /** getPlayerList */
    public PlayerList m_6846_() { return playerList; }

    /** getCommands */
    public Commands m_129892_() { return commands; }

    /** getScoreboard */
    public ServerScoreboard m_129896_() { return scoreboard; }

    /** getTickCount */
    public int m_129921_() { return tickCount; }

    /** tickServer: counts the tick (the host posts the Forge tick events around it) */
    public void m_5705_(BooleanSupplier hasTimeLeft) { tickCount++; }

    /** createCommandSourceStack: the console, permission level 4, in the overworld */
    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(this, Vec3.f_82478_, m_129783_(), 4, "Server", Component.m_237113_("Server"), this, null);
    }

    /** sendSystemMessage: logged and kept, see getConsoleMessages() */
    @Override
    public void m_213846_(Component message) {
        consoleMessages.add(message);
        LOGGER.info(message.getString());
    }

    /** Stand-in only: messages the console was sent, oldest first. */
    public List<Component> getConsoleMessages() { return Collections.unmodifiableList(consoleMessages); }

    @Override
    public boolean m_6999_() { return true; }

    @Override
    public boolean m_7028_() { return true; }

    @Override
    public boolean m_6102_() { return true; }
}
