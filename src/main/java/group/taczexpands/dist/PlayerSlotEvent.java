/*
 * Forge event, not cancelable, carrying a server player and an int slot index; the index is stored
 * without any range check.
 */
package group.taczexpands.dist;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public final class PlayerSlotEvent extends Event {

    private final ServerPlayer player;

    private final int slot;

    public PlayerSlotEvent(ServerPlayer player, int slot) {
        this.player = player;
        this.slot = slot;
    }

    public final int getSlot() {
        return this.slot;
    }

    public final ServerPlayer getPlayer() {
        return this.player;
    }
}
