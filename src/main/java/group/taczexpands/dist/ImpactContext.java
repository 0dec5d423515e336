/*
 * Immutable holder that passes a hit living entity, the impact position and a GrappleConfig stored
 * as impact data together as one value.
 */
package group.taczexpands.dist;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class ImpactContext {

    private final GrappleConfig impactData;

    private final LivingEntity entity;

    private final Vec3 hitPos;

    public final GrappleConfig getImpactData() {
        return this.impactData;
    }

    public ImpactContext(LivingEntity entity, Vec3 hitPos, GrappleConfig impactData) {
        this.entity = entity;
        this.hitPos = hitPos;
        this.impactData = impactData;
    }

    public final Vec3 getHitPos() {
        return this.hitPos;
    }

    public final LivingEntity getEntity() {
        return this.entity;
    }
}
