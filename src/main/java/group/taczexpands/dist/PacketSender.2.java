package group.taczexpands.dist;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;

public final class PacketSender {
    public static final PacketSender INSTANCE = new PacketSender();

    private PacketSender() {
    }

    public final native boolean i3nG8qWp();

    public final <T> void sendToTrackingEntity(T packet, Entity entity) {
        PacketChannel.instance.getChannel().send((PacketDistributor.PacketTarget)PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> {
            return trackedEntity(entity);
        }), packet);
    }

    public final <T> void sendToPlayer(T packet, ServerPlayer player) {
        PacketChannel.instance.getChannel().sendTo(packet, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    private static final Entity trackedEntity(Entity entity) {
        return entity;
    }
}
