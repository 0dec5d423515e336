// Stand-in for TaCZ Tweaks' BulletRayTracer (not the real class): the bullet, level and clip context of one bullet ray trace.
package me.muksc.tacztweaks.core;

import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;

public class BulletRayTracer {
    private final EntityKineticBullet entity;
    private final Level level;
    private final ClipContext context;

    public BulletRayTracer(EntityKineticBullet entity, Level level, ClipContext context) {
        this.entity = entity;
        this.level = level;
        this.context = context;
    }

    public EntityKineticBullet getEntity() {
        return entity;
    }

    public Level getLevel() {
        return level;
    }

    public ClipContext getContext() {
        return context;
    }
}
