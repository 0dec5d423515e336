/*
 * An event context that pairs the shooting server player with the kinetic bullet entity. It passes
 * null as the base context's second argument and exposes the bullet through getKineticBullet.
 */
package group.taczexpands.dist;

import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.server.level.ServerPlayer;

public class KineticBulletEvent extends BulletEventContext {
  private final EntityKineticBullet bullet;

  public KineticBulletEvent(ServerPlayer shooter, EntityKineticBullet bullet) {
    super(shooter, null);
    this.bullet = bullet;
  }

  public final EntityKineticBullet getKineticBullet() {
    return this.bullet;
  }
}
