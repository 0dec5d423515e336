/*
 * Cancelable Forge event carrying a TaCZ kinetic bullet and the block hit result for it. Listeners
 * can mark it canceled through the standard Event API, and both values are fixed at construction.
 */
package group.taczexpands.dist;

import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public final class BulletBlockHitEvent extends Event {

    private final EntityKineticBullet bullet;

    private final BlockHitResult hitResult;

    public final BlockHitResult getHitResult() {
        return this.hitResult;
    }

    public BulletBlockHitEvent(EntityKineticBullet bullet, BlockHitResult hitResult) {
        this.bullet = bullet;
        this.hitResult = hitResult;
    }

    public final EntityKineticBullet getBullet() {
        return this.bullet;
    }
}
