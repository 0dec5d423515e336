package group.taczexpands.dist;

import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Context for a bullet linking its shooter to an entity, or for that link being released.
 */
public final class BulletEntityHitTask extends BulletEventContext {
    private final Entity targetEntity;
    private final EntityKineticBullet kineticBullet;

    public final Entity getTargetEntity() {
        return this.targetEntity;
    }

    public final EntityKineticBullet getKineticBullet() {
        return this.kineticBullet;
    }

    /**
     * The bullet may be null: GrappleLinkTracker builds this task with a null bullet on the release
     * path.
     */
    public BulletEntityHitTask(ServerPlayer serverPlayer, Entity targetEntity, EntityKineticBullet kineticBullet) {
        super(serverPlayer, null);
        this.targetEntity = targetEntity;
        this.kineticBullet = kineticBullet;
    }
}
