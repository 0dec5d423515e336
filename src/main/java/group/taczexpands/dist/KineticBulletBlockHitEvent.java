/*
 * A kinetic bullet's block hit. KineticBulletEvent holds the ServerPlayer and the bullet, and this
 * event stores what GunTargetFilters.toImmutableHit returns for the hit instead of the caller's
 * object.
 */
package group.taczexpands.dist;

import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.BlockHitResult;

public final class KineticBulletBlockHitEvent extends KineticBulletEvent {
    private final BlockHitResult hitResult;

    public final BlockHitResult getBlockHitResult() {
        return this.hitResult;
    }

    public KineticBulletBlockHitEvent(ServerPlayer source, EntityKineticBullet bullet, BlockHitResult hitResult) {
        super(source, bullet);
        this.hitResult = GunTargetFilters.toImmutableHit(hitResult);
    }
}
