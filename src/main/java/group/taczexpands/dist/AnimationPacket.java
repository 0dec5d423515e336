/*
 * Carries one animation command from server to client as an Action plus name, track index,
 * blending flag, play type, transition time and a float value. encode writes these seven fields in
 * a fixed order and decode reads them back in the same order into a new packet. encoder() and
 * decoder() return those two methods as function objects for registering the packet on a network
 * channel. The fields are final, so a packet cannot change after it is built.
 */
package group.taczexpands.dist;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Server to client (AnimationPacketHandler): plays or stops an animation on a track of the held gun,
 * or sets / removes a named synced value.
 */
public final class AnimationPacket {
    private final Action action;
    private final String animationName;
    private final int trackIndex;
    private final boolean blending;
    private final int playType;
    private final float transitionTime;
    private final float value;

    public AnimationPacket(Action action, String animationName, int trackIndex, boolean blending, int playType, float transitionTime, float value) {
        this.action = action;
        this.animationName = animationName;
        this.trackIndex = trackIndex;
        this.blending = blending;
        this.playType = playType;
        this.transitionTime = transitionTime;
        this.value = value;
    }

    public Action getAction() {
        return this.action;
    }

    public String getAnimationName() {
        return this.animationName;
    }

    public int getTrackIndex() {
        return this.trackIndex;
    }

    public boolean isBlending() {
        return this.blending;
    }

    public int getPlayType() {
        return this.playType;
    }

    public float getTransitionTime() {
        return this.transitionTime;
    }

    public float getValue() {
        return this.value;
    }

    /**
     * The write order here is the wire format. decode must read the same types in the same order,
     * or every field after the first mismatch is read from the wrong bytes.
     */
    public static void encode(AnimationPacket packet, FriendlyByteBuf buf) {
        buf.m_130068_(packet.action);
        buf.m_130070_(packet.animationName);
        buf.writeInt(packet.trackIndex);
        buf.writeBoolean(packet.blending);
        buf.writeInt(packet.playType);
        buf.writeFloat(packet.transitionTime);
        buf.writeFloat(packet.value);
    }

    /**
     * Reads the fields in exactly the order encode wrote them and builds a fresh packet from them;
     * nothing is validated here.
     */
    public static AnimationPacket decode(FriendlyByteBuf buf) {
        Action action = buf.m_130066_(Action.class);
        String animationName = buf.m_130277_();
        int trackIndex = buf.readInt();
        boolean blending = buf.readBoolean();
        int playType = buf.readInt();
        float transitionTime = buf.readFloat();
        float value = buf.readFloat();
        return new AnimationPacket(action, animationName, trackIndex, blending, playType, transitionTime, value);
    }

    public static BiConsumer<AnimationPacket, FriendlyByteBuf> encoder() {
        return AnimationPacket::encode;
    }

    public static Function<FriendlyByteBuf, AnimationPacket> decoder() {
        return AnimationPacket::decode;
    }

    public enum Action {
        PLAY,
        STOP,
        SET,
        REMOVE
    }
}
