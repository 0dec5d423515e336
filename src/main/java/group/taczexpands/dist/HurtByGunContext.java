/*
 * Damage context for an entity hit by a gun bullet; it passes the shooting player, the target, the
 * bullet and the raw pre-hurt event to GunDamageEvent and adds nothing of its own.
 */
package group.taczexpands.dist;

import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class HurtByGunContext extends GunDamageEvent {
   public HurtByGunContext(ServerPlayer serverPlayer, Entity entity, EntityKineticBullet bullet, EntityHurtByGunEvent.Pre rawEvent) {
      super(serverPlayer, entity, bullet, rawEvent);
   }
}
