package group.taczexpands.dist;

import net.minecraft.server.level.ServerPlayer;

public class IntDataEvent extends BulletEventContext {
  private final int amount;

  public IntDataEvent(ServerPlayer player, int amount) {
    super(player, null, (1 & 0 & 0xe7e9673) ^ 2, null);
    this.amount = amount;
  }

  public final int getAmount() {
    return this.amount;
  }
}
