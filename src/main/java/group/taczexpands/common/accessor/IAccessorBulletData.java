/*
 * Reaches the extra BulletConfig attached to a BulletData; the static helper casts, so the
 * BulletData object must implement this interface.
 */
package group.taczexpands.common.accessor;

import com.tacz.guns.resource.pojo.data.gun.BulletData;

import group.taczexpands.dist.BulletConfig;

public interface IAccessorBulletData {

    BulletConfig getExtraData();

    static BulletConfig getBulletExtraData(BulletData data) {
        return ((IAccessorBulletData) data).getExtraData();
    }

}
