/*
 * Forge event carrying a shooter, a target and a damage amount. Shooter and target are fixed at
 * construction, while handlers can change the damage through setDamage.
 */
package group.taczexpands.dist;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public final class LivingDamageEvent extends Event {
    private final LivingEntity shooter;
    private final LivingEntity target;
    /**
     * Not final, so handlers can replace the amount; any value, zero or negative included, is
     * stored without a check.
     */
    private float damage;

    public final float getDamage() {
        return this.damage;
    }

    public final void setDamage(float damage) {
        this.damage = damage;
    }

    public final LivingEntity getTarget() {
        return this.target;
    }

    public final LivingEntity getShooter() {
        return this.shooter;
    }

    public LivingDamageEvent(LivingEntity shooter, LivingEntity target, float damage) {
        this.shooter = shooter;
        this.target = target;
        this.damage = damage;
    }
}
