/*
 * Carries a server player, a block hit and the bullet that made it for a bullet event, exposing
 * them through final getters once built.
 */
package group.taczexpands.dist;

import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.BlockHitResult;

public final class BulletBlockHitTask extends BulletEventContext {
    private final BlockHitResult hitResult;
    private final EntityKineticBullet bullet;

    public final BlockHitResult getBlockHitResult() {
        return this.hitResult;
    }

    public final EntityKineticBullet getKineticBullet() {
        return this.bullet;
    }

    /**
     * The bullet may be null: GrappleLinkTracker builds this task with a null bullet on the release
     * path.
     */
    public BulletBlockHitTask(ServerPlayer serverPlayer, BlockHitResult blockHitResult, EntityKineticBullet entityKineticBullet) {
        // The base context receives null as its second argument; the bullet is kept in this
        // class's own field instead.
        super(serverPlayer, null);
        this.bullet = entityKineticBullet;
        // Stores whatever GunTargetFilters.toImmutableHit returns for the given hit, not the
        // passed object itself.
        this.hitResult = GunTargetFilters.toImmutableHit(blockHitResult);
    }


}
