// Stand-in for Minecraft's ServerPlayer (not the real class): a Player on the server with its server, connection and the
// system messages it was sent (kept in a list).
package net.minecraft.server.level;

import group.taczexpands.dist.GunWearHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** server */
    public final MinecraftServer f_8924_;
    /** connection */
    public ServerGamePacketListenerImpl f_8906_;
    private final List<Component> systemMessages = new ArrayList<>();
    private String language = "en_us";

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8924_ = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(server, new Connection(), this);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // as the mod's mixin does here (group.taczexpands.server.mixin.MixinServerPlayer)
        GunWearHandler.INSTANCE.onPlayerTick(this);
    }

    /** serverLevel */
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    /** sendSystemMessage: recorded, see getSystemMessages() */
    @Override
    public void m_213846_(Component message) { systemMessages.add(message); }

    /** the client's language (Forge adds this getter) */
    public String getLanguage() { return language; }

    /** Stand-in only: what the client's options packet would set. */
    public void setLanguage(String language) { this.language = language; }

    /** Stand-in only: every system message this player was sent, oldest first. */
    public List<Component> getSystemMessages() { return Collections.unmodifiableList(systemMessages); }
}
