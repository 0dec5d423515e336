// Stand-in for the gun mod's BulletData (not the real class): plain bullet numbers, plus the extra config the mod's mixin attaches.
package com.tacz.guns.resource.pojo.data.gun;

import group.taczexpands.common.accessor.IAccessorBulletData;
import group.taczexpands.dist.BulletConfig;

/**
 * Bullet numbers start at zero and extraData at null; every number except speed has a setter.
 */
public class BulletData implements IAccessorBulletData {
    private float lifeSecond;
    private float gravity;
    private float friction;
    private float damageAmount;
    private float speed;
    private transient BulletConfig extraData;

    public float getLifeSecond() {
        return lifeSecond;
    }

    public void setLifeSecond(float lifeSecond) {
        this.lifeSecond = lifeSecond;
    }

    public float getGravity() {
        return gravity;
    }

    public void setGravity(float gravity) {
        this.gravity = gravity;
    }

    public float getFriction() {
        return friction;
    }

    public void setFriction(float friction) {
        this.friction = friction;
    }

    public float getDamageAmount() {
        return damageAmount;
    }

    public void setDamageAmount(float damageAmount) {
        this.damageAmount = damageAmount;
    }

    public float getSpeed() {
        return speed;
    }

    @Override
    public BulletConfig getExtraData() {
        return extraData;
    }

    public void setExtraData(BulletConfig extraData) {
        this.extraData = extraData;
    }
}
