// Stand-in for the gun mod's NetworkHandler (not the real class): the gun mod's channel; sending goes through the Forge channel stand-in.
package com.tacz.guns.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {
    private static final String VERSION = "1.0.0";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("tacz", "network"), () -> VERSION, VERSION::equals, VERSION::equals);

    static {
        // the refit screen refresh carries no data; the client side draws nothing here
        CHANNEL.registerMessage(0, com.tacz.guns.network.message.ServerMessageRefreshRefitScreen.class, (m, buf) -> { },
                buf -> new com.tacz.guns.network.message.ServerMessageRefreshRefitScreen(), (m, ctx) -> { });
    }

    private NetworkHandler() {
    }

    /** Sends to the given player; a player that is not a ServerPlayer has no connection and is skipped. */
    public static void sendToClientPlayer(Object message, Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            CHANNEL.sendTo(message, serverPlayer.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
        }
    }
}
