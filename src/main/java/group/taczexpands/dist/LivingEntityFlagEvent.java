/*
 * Plain, non-cancelable Forge event that passes one living entity and one boolean flag to
 * listeners on the bus.
 */
package group.taczexpands.dist;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public final class LivingEntityFlagEvent extends Event {
    private final LivingEntity entity;
    private final boolean flag;

    public final LivingEntity getEntity() {
        return this.entity;
    }

    public final boolean isFlag() {
        return this.flag;
    }

    public LivingEntityFlagEvent(LivingEntity entity, boolean flag) {
        this.entity = entity;
        this.flag = flag;
    }
}
