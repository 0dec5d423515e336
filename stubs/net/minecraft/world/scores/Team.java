// Stand-in for Minecraft's Team (not the real class): a named group of scoreboard entries.
package net.minecraft.world.scores;

import java.util.Collection;

public abstract class Team {
    /** getName */
    public abstract String m_5758_();
    /** getPlayers */
    public abstract Collection<String> m_6809_();
    /** isAlliedTo */
    public boolean m_83536_(Team other) { return other == this; }
}
