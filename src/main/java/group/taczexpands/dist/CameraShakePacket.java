package group.taczexpands.dist;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Server to client: the parameters of one camera shake that GunPacketHandler turns into an
 * AimTrajectory (in order: yaw amplitude, pitch amplitude, duration in ms, frequency, randomness,
 * dynamic phase offset, yaw and pitch phase offsets). The component names are the ones the handler
 * reads.
 */
public record CameraShakePacket(float originX, float originY, long originZ, float directionX, float directionY,
                        boolean directionZ, Float speed, Float gravity) {

    public static void encode(CameraShakePacket params, FriendlyByteBuf buf) {
        buf.writeFloat(params.originX);
        buf.writeFloat(params.originY);
        buf.writeLong(params.originZ);
        buf.writeFloat(params.directionX);
        buf.writeFloat(params.directionY);
        buf.writeBoolean(params.directionZ);
        NullableBufferHelpersKt.writeNullableFloat(buf, params.speed);
        NullableBufferHelpersKt.writeNullableFloat(buf, params.gravity);
    }

    public static CameraShakePacket decode(FriendlyByteBuf buf) {
        float originX = buf.readFloat();
        float originY = buf.readFloat();
        long originZ = buf.readLong();
        float directionX = buf.readFloat();
        float directionY = buf.readFloat();
        boolean directionZ = buf.readBoolean();
        Float speed = NullableBufferHelpersKt.readNullableFloat(buf);
        Float gravity = NullableBufferHelpersKt.readNullableFloat(buf);
        return new CameraShakePacket(originX, originY, originZ, directionX, directionY, directionZ, speed, gravity);
    }

    public static BiConsumer<CameraShakePacket, FriendlyByteBuf> encoder() {
        return CameraShakePacket::encode;
    }

    public static Function<FriendlyByteBuf, CameraShakePacket> decoder() {
        return CameraShakePacket::decode;
    }
}
