// Stand-in for Minecraft's Score (not the real class): one entry's value in one objective.
package net.minecraft.world.scores;

public class Score {
    private final Scoreboard scoreboard;
    private final Objective objective;
    private final String owner;
    private int count;

    public Score(Scoreboard scoreboard, Objective objective, String owner) {
        this.scoreboard = scoreboard;
        this.objective = objective;
        this.owner = owner;
    }

    /** getScore */
    public int m_83400_() { return count; }
    /** setScore */
    public void m_83402_(int score) { this.count = score; }
    /** add */
    public void m_83393_(int amount) { this.count += amount; }
    /** getObjective */
    public Objective m_83404_() { return objective; }
    /** getOwner */
    public String m_83405_() { return owner; }
}
