/*
 * Mixin accessor interface over EntityKineticBullet's private explosion and flight fields. A
 * bullet cast to this interface reads or writes each field through its getter and setter pair.
 * remap = false keeps the field names exactly as written.
 */
package group.taczexpands.server.mixin.accessor;

import com.tacz.guns.entity.EntityKineticBullet;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads and writes the flight and explosion fields of {@link EntityKineticBullet}.
 */
@Mixin(value = EntityKineticBullet.class, remap = false)
public interface IAccessorEntityKineticBullet {

    @Accessor("explosion")
    boolean getExplosion();

    @Accessor("explosion")
    void setExplosion(boolean explosion);

    @Accessor("explosionRadius")
    float getExplosionRadius();

    @Accessor("explosionRadius")
    void setExplosionRadius(float explosionRadius);

    @Accessor("explosionDamage")
    float getExplosionDamage();

    @Accessor("explosionDamage")
    void setExplosionDamage(float explosionDamage);

    /**
     * In ticks.
     */
    @Accessor("explosionDelayCount")
    int getExplosionDelayCount();

    /**
     * Writes the delay in ticks, the same unit its getter reads.
     */
    @Accessor("explosionDelayCount")
    void setExplosionDelayCount(int explosionDelayCount);

    @Accessor("friction")
    float getFriction();

    @Accessor("friction")
    void setFriction(float friction);

    @Accessor("gravity")
    float getGravity();

    @Accessor("gravity")
    void setGravity(float gravity);

    @Accessor("speed")
    float getSpeed();

    @Accessor("speed")
    void setSpeed(float speed);

}
