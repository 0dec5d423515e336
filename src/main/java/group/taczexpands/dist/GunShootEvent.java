/*
 * Cancelable Forge event that carries the living entity that shoots and the shot's index; both are
 * fixed at construction and exposed read-only.
 */
package group.taczexpands.dist;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public final class GunShootEvent extends Event {
    private final LivingEntity shooter;
    private final int shotIndex;

    public final int getShotIndex() {
        return this.shotIndex;
    }

    public GunShootEvent(LivingEntity shooter, int index) {
        this.shooter = shooter;
        this.shotIndex = index;
    }

    public final LivingEntity getShooter() {
        return this.shooter;
    }
}
