// Stand-in for Minecraft's Sensing (not the real class): a mob's cache of which entities it can see, cleared each tick.
package net.minecraft.world.entity.ai.sensing;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class Sensing {
    private final Mob mob;
    private final Set<Entity> seen = new HashSet<>();
    private final Set<Entity> unseen = new HashSet<>();

    public Sensing(Mob mob) { this.mob = mob; }

    /** tick: forgets what was seen */
    public void m_26789_() {
        seen.clear();
        unseen.clear();
    }

    /** hasLineOfSight (cached until the next tick) */
    public boolean m_148306_(Entity entity) {
        if (seen.contains(entity)) return true;
        if (unseen.contains(entity)) return false;
        boolean can = mob.m_142582_(entity);
        (can ? seen : unseen).add(entity);
        return can;
    }
}
