/*
 * Carries one gun hit on an entity: the target, the TaCZ kinetic bullet and the TaCZ pre-hurt
 * event. The shooting server player is passed to BulletEventContext with a null second argument.
 */
package group.taczexpands.dist;

import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class GunDamageEvent extends BulletEventContext {

    private final EntityKineticBullet bullet;

    private final Entity target;

    private final EntityHurtByGunEvent.Pre preEvent;

    private final float baseDamage;

    public final Entity getTarget() {
        return this.target;
    }

    public GunDamageEvent(ServerPlayer shooter, Entity target, EntityKineticBullet bullet, EntityHurtByGunEvent.Pre preEvent) {
        super(shooter, null);
        this.target = target;
        this.bullet = bullet;
        this.preEvent = preEvent;
        // The base amount is read once here, so later changes to the pre-event's base amount do
        // not show in getBaseDamage.
        this.baseDamage = this.preEvent.getBaseAmount();
    }

    public final EntityKineticBullet getKineticBullet() {
        return this.bullet;
    }

    public final EntityHurtByGunEvent.Pre getPreEvent() {
        return this.preEvent;
    }

    public final float getBaseDamage() {
        return this.baseDamage;
    }
}
