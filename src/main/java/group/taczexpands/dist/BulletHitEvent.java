/*
 * Wraps an EntityKineticBullet in a Forge event bus event so that handlers can read it through
 * getBullet; the reference is set once, at construction.
 */
package group.taczexpands.dist;

import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraftforge.eventbus.api.Event;

public final class BulletHitEvent extends Event {
    private final EntityKineticBullet bullet;

    public final EntityKineticBullet getBullet() {
        return this.bullet;
    }

    public BulletHitEvent(EntityKineticBullet bullet) {
        super();
        this.bullet = bullet;
    }
}
