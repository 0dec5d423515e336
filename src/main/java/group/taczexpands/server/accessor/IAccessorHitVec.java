package group.taczexpands.server.accessor;

import net.minecraft.world.phys.Vec3;

/**
 * The hit point that a mixin adds to the gun mod's EntityHurtByGunEvent.Pre (the host class
 * implements this interface).
 */
public interface IAccessorHitVec {

    /**
     * Null when the hit point is unknown.
     */
    Vec3 getHitVec();

}
