/*
 * Routes packets through the channel held by PacketChannel.INSTANCE in three directions. It sends
 * to the server, to every client tracking an entity together with that entity itself, and to a
 * single server player. The first two go through the channel's distributor-based calls, and the
 * last goes through a connection object taken from the player's fields.
 */
package group.taczexpands.dist;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;

/**
 * Client-side sender. sendToServer drops the packet without sending when there is no server
 * connection.
 */
public final class PacketSender {
    public static final PacketSender INSTANCE;

    public final native boolean i2bM5tSf();

    public final native boolean i3nG8qWp();

    public final void sendToServer(Object packet) {
        // Nothing to send without a server connection
        if (Minecraft.m_91087_().m_91403_() == null) {
            return;
        }
        PacketChannel.INSTANCE.getChannel().sendToServer(packet);
    }

    public final <T> void sendToTrackingEntity(T packet, Entity entity) {
        // The supplier always returns the entity that was passed in, so the target is fixed when
        // the call is made.
        PacketChannel.INSTANCE.getChannel().send((PacketDistributor.PacketTarget)PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> {
            return trackedEntity(entity);
        }), packet);
    }

    public final <T> void sendToPlayer(T packet, ServerPlayer player) {
        // Marks the packet as play-to-client and addresses it to the connection reached through
        // the player's fields.
        PacketChannel.INSTANCE.getChannel().sendTo(packet, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    private static final Entity trackedEntity(Entity entity) {
        return entity;
    }

    private PacketSender() {
    }

    static {
        PacketSender packetSender = new PacketSender();
        INSTANCE = packetSender;
    }
}
