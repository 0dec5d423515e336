// Stand-in for Minecraft's EntityCollisionContext (not the real class): the collision context of one entity (or none).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public class EntityCollisionContext implements CollisionContext {
    /** EMPTY */
    protected static final CollisionContext f_82868_ = new EntityCollisionContext(null);

    private final Entity entity;

    protected EntityCollisionContext(Entity entity) { this.entity = entity; }

    /** getEntity */
    public Entity m_193113_() { return entity; }
}
