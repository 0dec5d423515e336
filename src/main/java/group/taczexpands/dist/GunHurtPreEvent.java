/*
 * Forge event wrapping TaCZ's pre-hurt event so listeners on this bus can reach it; this event
 * itself is not cancelable.
 */
package group.taczexpands.dist;

import com.tacz.guns.api.event.common.EntityHurtByGunEvent;

import net.minecraftforge.eventbus.api.Event;

public final class GunHurtPreEvent extends Event {

    private final EntityHurtByGunEvent.Pre preEvent;

    public final EntityHurtByGunEvent.Pre getPreEvent() {
        return this.preEvent;
    }

    public GunHurtPreEvent(EntityHurtByGunEvent.Pre preEvent) {
        this.preEvent = preEvent;
    }
}
