/*
 * Defines a cancelable Forge event that carries the kinetic bullet and the block hit result from a
 * bullet hitting a block, so that listeners can read both.
 */
package group.taczexpands.dist;

import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Cancelable, so a listener can mark this hit as canceled, and whoever posts the event can then
 * read that state.
 */
@Cancelable
public final class BulletBlockHitEvent3 extends Event {
    private final EntityKineticBullet bullet;
    private final BlockHitResult hitResult;

    public final BlockHitResult getHitResult() {
        return this.hitResult;
    }

    public final EntityKineticBullet getBullet() {
        return this.bullet;
    }

    public BulletBlockHitEvent3(EntityKineticBullet bullet, BlockHitResult hitResult) {
        this.bullet = bullet;
        this.hitResult = hitResult;
    }
}
