package group.taczexpands.server.accessor;

import group.taczexpands.dist.BulletTraceState;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side per-bullet state that a mixin adds to EntityKineticBullet (the host class
 * implements this interface). Not the same interface as common.accessor.IAccessorBullet.
 */
public interface IAccessorBullet {

    /**
     * The bullet's trace state (BulletTraceState.fromBullet reads it; bulletData and the
     * flight-profile override shotContext live there).
     */
    BulletTraceState getTraceState();

    boolean isFlagged();

    /**
     * Where the bullet hit, or null before any hit; BulletEventContext falls back to the
     * bullet's position.
     */
    Vec3 getHitLocation();

    /**
     * The gun stack the bullet was fired from, or null; ShotHandler falls back to the main hand.
     */
    ItemStack getClientGunStack();

}
