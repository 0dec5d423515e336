/*
 * Pairs a server player with an integer tick count and passes null as the second argument to
 * BulletEventContext.
 */
package group.taczexpands.dist;

import net.minecraft.server.level.ServerPlayer;

/**
 * 绑定玩家的任务, 额外携带一个整数值.
 */
public class PlayerTimedTask extends BulletEventContext {
    private final int ticks;

    public PlayerTimedTask(ServerPlayer receiver, int ticks) {
        super(receiver, null);
        this.ticks = ticks;
    }

    public final int getTicks() {
        return this.ticks;
    }
}
