/*
 * Holds one Action, a tick count and a clientOnly flag in final fields; encoder() and decoder()
 * hand out the static encode and decode as functional objects for a network channel.
 */
package group.taczexpands.dist;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Server to client: sets one of the client's action tick counters (PlayerActionHandler). A client-only
 * packet only changes the counter, without the side effects on the player.
 */
public final class ActionPacket {
    private final Action action;
    private final int ticks;
    private final boolean clientOnly;

    public ActionPacket(Action action, int ticks, boolean clientOnly) {
        this.action = action;
        this.ticks = ticks;
        this.clientOnly = clientOnly;
    }

    public ActionPacket(Action action, int ticks) {
        // The two-argument form always builds a packet with side effects, with clientOnly false.
        this(action, ticks, false);
    }

    public Action getAction() {
        return this.action;
    }

    public int getTicks() {
        return this.ticks;
    }

    public boolean isClientOnly() {
        return this.clientOnly;
    }

    public static void encode(ActionPacket packet, FriendlyByteBuf buf) {
        // The buffer layout is the action, then ticks as four bytes, then the flag; decode must
        // read in exactly this order, or every later field comes from the wrong bytes.
        buf.m_130068_(packet.action);
        buf.writeInt(packet.ticks);
        buf.writeBoolean(packet.clientOnly);
    }

    public static ActionPacket decode(FriendlyByteBuf buf) {
        // The enum is read back by its class, matching the write in encode.
        Action action = buf.m_130066_(Action.class);
        int ticks = buf.readInt();
        boolean clientOnly = buf.readBoolean();
        return new ActionPacket(action, ticks, clientOnly);
    }

    public static BiConsumer<ActionPacket, FriendlyByteBuf> encoder() {
        return ActionPacket::encode;
    }

    public static Function<FriendlyByteBuf, ActionPacket> decoder() {
        return ActionPacket::decode;
    }

    public enum Action {
        MOVE_LOCK,
        SPRINT_BLOCK,
        ATTACK,
        DASH,
        AIM,
        FIRE,
        SWAP,
        SNEAK,
        ZOOM,
        SHOOT,
        IDLE,
        NOOP
    }
}
