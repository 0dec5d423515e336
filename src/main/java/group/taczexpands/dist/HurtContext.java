/*
 * Immutable holder for the two living entities in a hurt interaction, together with a
 * GrappleConfig value that is stored in a field named damageSource.
 */
package group.taczexpands.dist;

import net.minecraft.world.entity.LivingEntity;

public final class HurtContext {
    private final LivingEntity source;
    private final LivingEntity target;
    private final GrappleConfig damageSource;

    public final LivingEntity getSource() {
        return this.source;
    }

    public final LivingEntity getTarget() {
        return this.target;
    }

    public final GrappleConfig getDamageSource() {
        return this.damageSource;
    }

    public HurtContext(LivingEntity source, LivingEntity target, GrappleConfig damageSource) {
        this.source = source;
        this.target = target;
        this.damageSource = damageSource;
    }
}
