package group.taczexpands.dist;

import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.BlockHitResult;

public final class BulletBlockHitEvent2 extends KineticBulletEvent {
    private final BlockHitResult hitResult;

    public final BlockHitResult getBlockHitResult() {
        return this.hitResult;
    }

    public BulletBlockHitEvent2(ServerPlayer source, EntityKineticBullet bullet, BlockHitResult hitResult) {
        super(source, bullet);
        this.hitResult = GunTargetFilters.toImmutableHit(hitResult);
    }
}
