// Stand-in for Forge's SimpleChannel (not the real class): keeps registered messages and delivers sent ones in-process,
// encoding into a FriendlyByteBuf and decoding again before calling the handler.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    /** One registered message type. */
    public record MessageType<M>(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                 Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                 Optional<NetworkDirection> direction) {
    }

    /** One delivered message, as the receiving side saw it. */
    public record Delivery(NetworkDirection direction, Object message, ServerPlayer sender) {
    }

    private static Supplier<ServerPlayer> localPlayer = SimpleChannel::firstServerPlayer;

    private final ResourceLocation name;
    private final String protocolVersion;
    private final Map<Class<?>, MessageType<?>> byClass = new ConcurrentHashMap<>();
    private final Map<Integer, MessageType<?>> byIndex = new ConcurrentHashMap<>();
    private final List<Delivery> deliveries = Collections.synchronizedList(new ArrayList<>());

    public SimpleChannel(ResourceLocation name, String protocolVersion) {
        this.name = name;
        this.protocolVersion = protocolVersion;
    }

    /** Stand-in setter: the server-side player of the in-process client, used as sender of sendToServer messages. */
    public static void setLocalPlayer(Supplier<ServerPlayer> player) {
        localPlayer = player;
    }

    /** In-process there is one client: unless set, its player on the server is the current server's first player. */
    private static ServerPlayer firstServerPlayer() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null || server.m_6846_().m_11314_().isEmpty() ? null : server.m_6846_().m_11314_().get(0);
    }

    public ResourceLocation getName() {
        return name;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        registerMessage(index, messageType, encoder, decoder, messageConsumer, Optional.empty());
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer,
                                    Optional<NetworkDirection> networkDirection) {
        if (index < 0 || index > 255) throw new IllegalArgumentException("Message index out of range: " + index);
        MessageType<M> type = new MessageType<>(index, messageType, encoder, decoder, messageConsumer, networkDirection);
        if (byIndex.putIfAbsent(index, type) != null) throw new IllegalArgumentException("Duplicate message index " + index + " on " + name);
        byClass.put(messageType, type);
    }

    public Map<Class<?>, MessageType<?>> getMessageTypes() {
        return Collections.unmodifiableMap(byClass);
    }

    /** Every message delivered so far on this channel. */
    public List<Delivery> getDeliveries() {
        return Collections.unmodifiableList(new ArrayList<>(deliveries));
    }

    public <M> void sendToServer(M message) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, localPlayer.get());
    }

    /**
     * The connection is ignored, unlike Forge, which sends over it; the message is delivered
     * in-process with a null sender.
     */
    public <M> void sendTo(M message, Connection manager, NetworkDirection direction) {
        deliver(message, direction, null);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        NetworkDirection dir = target.getDirection();
        deliver(message, dir, dir == NetworkDirection.PLAY_TO_SERVER ? localPlayer.get() : null);
    }

    /**
     * Unlike Forge, which answers over the context's connection, the reply is delivered in-process
     * in the opposite direction.
     */
    public <M> void reply(M message, NetworkEvent.Context context) {
        NetworkDirection back = context.getDirection() == NetworkDirection.PLAY_TO_SERVER ? NetworkDirection.PLAY_TO_CLIENT : NetworkDirection.PLAY_TO_SERVER;
        deliver(message, back, back == NetworkDirection.PLAY_TO_SERVER ? localPlayer.get() : null);
    }

    public <M> void encodeMessage(M message, FriendlyByteBuf target) {
        type(message).encoder().accept(message, target);
    }

    @SuppressWarnings("unchecked")
    private <M> MessageType<M> type(M message) {
        MessageType<M> type = (MessageType<M>) byClass.get(message.getClass());
        if (type == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on channel " + name);
        return type;
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        MessageType<M> type = type(message);
        if (type.direction().isPresent() && type.direction().get() != direction) {
            throw new IllegalStateException("Message " + type.messageType().getName() + " may only be sent " + type.direction().get());
        }
        // Unlike Forge, nothing crosses a network. The message is encoded after its index byte on
        // the calling thread, then decoded and handled before send returns, so a handler that
        // sends again nests inside this call.
        ByteBuf raw = Unpooled.buffer();
        try {
            raw.writeByte(type.index());
            type.encoder().accept(message, new FriendlyByteBuf(raw));
            int index = raw.readUnsignedByte();
            MessageType<Object> received = (MessageType<Object>) byIndex.get(index);
            Object decoded = received.decoder().apply(new FriendlyByteBuf(raw));
            NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
            // The delivery log has no counterpart in Forge.
            deliveries.add(new Delivery(direction, decoded, sender));
            received.handler().accept(decoded, () -> context);
        } finally {
            raw.release();
        }
    }
}
