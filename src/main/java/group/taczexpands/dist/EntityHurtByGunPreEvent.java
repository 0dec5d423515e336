/*
 * Wraps a gun-hurt pre event in a cancelable Forge event, so listeners on this bus can inspect the
 * wrapped event and cancel this one.
 */
package group.taczexpands.dist;

import com.tacz.guns.api.event.common.EntityHurtByGunEvent;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public final class EntityHurtByGunPreEvent extends Event {
    private final EntityHurtByGunEvent.Pre gunEvent;

    public final EntityHurtByGunEvent.Pre getGunEvent() {
        return gunEvent;
    }

    public EntityHurtByGunPreEvent(EntityHurtByGunEvent.Pre gunEvent) {
        this.gunEvent = gunEvent;
    }
}
