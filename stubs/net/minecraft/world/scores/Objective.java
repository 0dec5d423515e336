// Stand-in for Minecraft's Objective (not the real class): a named scoreboard objective.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

/**
 * Setting the display name here only stores it, while Minecraft's Objective also rebuilds its
 * formatted name and tells the scoreboard the objective changed.
 */
public class Objective {
    private final Scoreboard scoreboard;
    private final String name;
    private final ObjectiveCriteria criteria;
    private Component displayName;
    private ObjectiveCriteria.RenderType renderType;

    public Objective(Scoreboard scoreboard, String name, ObjectiveCriteria criteria, Component displayName, ObjectiveCriteria.RenderType renderType) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.criteria = criteria;
        this.displayName = displayName;
        this.renderType = renderType;
    }

    /** getScoreboard */
    public Scoreboard m_83313_() { return scoreboard; }
    /** getName */
    public String m_83320_() { return name; }
    /** getCriteria */
    public ObjectiveCriteria m_83321_() { return criteria; }
    /** getDisplayName */
    public Component m_83322_() { return displayName; }
    /** setDisplayName */
    public void m_83316_(Component name) { this.displayName = name; }
    /** getRenderType */
    public ObjectiveCriteria.RenderType m_83324_() { return renderType; }

    @Override
    public String toString() { return "Objective{" + name + "}"; }
}
