/*
 * An event context that carries a server player and an integer amount, passing null as the base
 * context's second argument.
 */
package group.taczexpands.dist;

import net.minecraft.server.level.ServerPlayer;

public class IntDataEvent extends BulletEventContext {
  private final int amount;

  public IntDataEvent(ServerPlayer player, int amount) {
    super(player, null);
    this.amount = amount;
  }

  public final int getAmount() {
    return this.amount;
  }
}
