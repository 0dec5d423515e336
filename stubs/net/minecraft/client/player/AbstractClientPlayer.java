// Stand-in for Minecraft's AbstractClientPlayer (not the real class): a Player living in a ClientLevel.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    public final ClientLevel f_108545_; // clientLevel

    protected AbstractClientPlayer(ClientLevel level) {
        super(level);
        this.f_108545_ = level;
    }

    /** Game mode flags as the server last reported them (the real class reads its PlayerInfo). */
    public boolean spectator;
    public boolean creative;

    /** isSpectator */
    public boolean m_5833_() { return spectator; }

    /** isCreative */
    public boolean m_7500_() { return creative; }
}
