// Stand-in for Minecraft's Scoreboard (not the real class): objectives, scores per entry name, and teams.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<>();
    private final Map<String, Map<Objective, Score>> playerScores = new LinkedHashMap<>();
    private final Map<String, PlayerTeam> teams = new LinkedHashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new LinkedHashMap<>();

    public Scoreboard() { }

    /** hasObjective */
    public boolean m_83459_(String name) { return objectives.containsKey(name); }
    /** getObjective: null if absent */
    public Objective m_83469_(String name) { return objectives.get(name); }
    /** addObjective */
    public Objective m_83436_(String name, ObjectiveCriteria criteria, Component displayName, ObjectiveCriteria.RenderType renderType) {
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
        Objective objective = new Objective(this, name, criteria, displayName, renderType);
        // Only stores the objective by name, unlike Minecraft, which also indexes it by criteria
        // and fires the objective-added callback.
        objectives.put(name, objective);
        return objective;
    }
    /** removeObjective */
    public void m_83502_(Objective objective) {
        // Minecraft also clears any display slot showing the objective, drops it from the criteria
        // index and fires a removal callback; none of that happens here.
        objectives.remove(objective.m_83320_());
        for (Map<Objective, Score> scores : playerScores.values()) scores.remove(objective);
    }
    /** getObjectives */
    public Collection<Objective> m_83466_() { return objectives.values(); }

    /** hasPlayerScore */
    public boolean m_83461_(String owner, Objective objective) {
        Map<Objective, Score> scores = playerScores.get(owner);
        return scores != null && scores.containsKey(objective);
    }
    /** getOrCreatePlayerScore */
    public Score m_83471_(String owner, Objective objective) {
        return playerScores.computeIfAbsent(owner, k -> new LinkedHashMap<>()).computeIfAbsent(objective, o -> new Score(this, o, owner));
    }
    /** resetPlayerScore */
    public void m_83479_(String owner, Objective objective) {
        if (objective == null) playerScores.remove(owner);
        else if (playerScores.containsKey(owner)) playerScores.get(owner).remove(objective);
    }

    /** getPlayerTeam */
    public PlayerTeam m_83489_(String name) { return teams.get(name); }
    /** addPlayerTeam */
    public PlayerTeam m_83492_(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        PlayerTeam team = new PlayerTeam(this, name);
        teams.put(name, team);
        return team;
    }
    /** addPlayerToTeam */
    public boolean m_6546_(String player, PlayerTeam team) {
        PlayerTeam old = teamsByPlayer.put(player, team);
        if (old != null) old.m_6809_().remove(player);
        team.m_6809_().add(player);
        return true;
    }
    /** getPlayersTeam: null if none */
    public PlayerTeam m_83500_(String player) { return teamsByPlayer.get(player); }
}
