/*
 * Immutable event that carries a kinetic bullet and its BulletTraceState. Both are set in the
 * constructor and can then only be read through the getters.
 */
package group.taczexpands.dist;

import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraftforge.eventbus.api.Event;

public final class BulletImpactEvent extends Event {
    private final BulletTraceState gunData;
    private final EntityKineticBullet bullet;

    public final EntityKineticBullet getBullet() {
        return this.bullet;
    }

    public BulletImpactEvent(EntityKineticBullet bullet, BulletTraceState gunData) {
        this.bullet = bullet;
        this.gunData = gunData;
    }

    public final BulletTraceState getGunData() {
        return this.gunData;
    }
}
