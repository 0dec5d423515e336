/*
 * Read-only view of a bullet's extra state: its BulletData, a tracer flag and the GrappleConfig
 * from getTrailData.
 */
package group.taczexpands.common.accessor;

import com.tacz.guns.resource.pojo.data.gun.BulletData;

import group.taczexpands.dist.GrappleConfig;

public interface IAccessorBullet {

    BulletData getBulletData();

    boolean isTracer();

    GrappleConfig getTrailData();

}
