/*
 * Immutable holder that groups a bullet trace state, TaCZ bullet data and a bullet config so they
 * travel together; each getter returns exactly the value passed to the constructor, with no
 * checks.
 */
package group.taczexpands.dist;

import com.tacz.guns.resource.pojo.data.gun.BulletData;

public final class BulletContext {
    private final BulletTraceState gunData;
    private final BulletData bullet;
    private final BulletConfig hitContext;

    public final BulletTraceState getGunData() {
        return this.gunData;
    }

    public final BulletData getBullet() {
        return this.bullet;
    }

    public final BulletConfig getHitContext() {
        return this.hitContext;
    }

    public BulletContext(BulletTraceState gunData, BulletData bullet, BulletConfig hitContext) {
        this.gunData = gunData;
        this.bullet = bullet;
        this.hitContext = hitContext;
    }
}
