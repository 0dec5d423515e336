// Stand-in for Minecraft's EntitySelector (not the real class): a parsed @p/@a/@r/@s/@e or player name, with optional
// name and limit filters, resolved against a command source.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EntitySelector {
    public enum Kind { NEAREST_PLAYER, ALL_PLAYERS, RANDOM_PLAYER, SELF, ALL_ENTITIES, PLAYER_NAME }

    private final Kind kind;
    private final String name;
    private final int maxResults;

    public EntitySelector(Kind kind, String name, int maxResults) {
        this.kind = kind;
        this.name = name;
        this.maxResults = maxResults;
    }

    /** getMaxResults */
    public int m_121138_() { return maxResults; }

    /** includesEntities: false when only players can match */
    public boolean m_121159_() { return kind == Kind.SELF || kind == Kind.ALL_ENTITIES; }

    /** findEntities */
    public List<? extends Entity> m_121160_(CommandSourceStack source) throws CommandSyntaxException {
        // No permission check runs before the search, unlike Minecraft, where any @ selector needs
        // permission level 2 or the command fails.
        List<Entity> found = new ArrayList<>();
        switch (kind) {
            case SELF -> { if (source.m_81373_() != null) found.add(source.m_81373_()); }
            case PLAYER_NAME -> {
                ServerPlayer player = source.m_81377_().m_6846_().m_11255_(name);
                if (player != null) found.add(player);
            }
            case ALL_ENTITIES -> {
                AABB everything = new AABB(-3.0E7, -2048, -3.0E7, 3.0E7, 4096, 3.0E7);
                for (ServerLevel level : source.m_81377_().m_129785_()) found.addAll(level.m_45933_(null, everything));
            }
            default -> found.addAll(source.m_81377_().m_6846_().m_11314_());
        }
        if (name != null && kind != Kind.PLAYER_NAME) found.removeIf(e -> !e.m_7755_().getString().equals(name));
        if (kind == Kind.NEAREST_PLAYER) {
            Vec3 origin = source.m_81371_();
            found.sort(Comparator.comparingDouble(e -> e.m_20182_().m_82557_(origin)));
        } else if (kind == Kind.RANDOM_PLAYER) {
            Collections.shuffle(found);
        }
        return found.size() > maxResults ? found.subList(0, maxResults) : found;
    }

    /** findPlayers */
    public List<ServerPlayer> m_121166_(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : m_121160_(source)) if (entity instanceof ServerPlayer player) players.add(player);
        return players;
    }

    /** findSinglePlayer */
    public ServerPlayer m_121168_(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> players = m_121166_(source);
        // Gives a separate message when more than one player matches, unlike Minecraft, which
        // reports "No player was found" for any count other than one.
        if (players.size() != 1) throw new CommandSyntaxException(players.isEmpty() ? "No player was found" : "Only one player is allowed, but the provided selector allows more than one");
        return players.get(0);
    }
}
