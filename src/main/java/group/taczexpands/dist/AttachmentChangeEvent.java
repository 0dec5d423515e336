/*
 * Event context that holds a player and two strings named first and second. The base context is
 * always built with null as its second argument.
 */
package group.taczexpands.dist;

import net.minecraft.server.level.ServerPlayer;

public final class AttachmentChangeEvent extends BulletEventContext {
  private final String second;
  private final String first;

  public AttachmentChangeEvent(ServerPlayer player, String first, String second) {
    super(player, null);
    this.first = first;
    this.second = second;
  }

  public final String getSecond() {
    return this.second;
  }

  public final String getFirst() {
    return this.first;
  }
}
