// Stand-in for Minecraft's CommandSourceStack (not the real class): who runs a command (source, entity, level, server,
// permission level). Feedback goes to the source unless silenced, and every message sent through this stack or a stack
// derived from it is also kept in one shared list (getMessages()) that a run can print. No rotation, anchor or callback.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final CommandSource source;
    private final Vec3 worldPosition;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final MinecraftServer server;
    private final Entity entity;
    private final boolean silent;
    private final List<Component> messages;

    public CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, int permissionLevel, String textName,
                              Component displayName, MinecraftServer server, Entity entity) {
        this(source, position, level, permissionLevel, textName, displayName, server, entity, false, new ArrayList<>());
    }

    private CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, int permissionLevel, String textName,
                               Component displayName, MinecraftServer server, Entity entity, boolean silent, List<Component> messages) {
        this.source = source;
        this.worldPosition = position;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
        this.silent = silent;
        this.messages = messages;
    }

    /** withSource */
    public CommandSourceStack m_165484_(CommandSource newSource) {
        return new CommandSourceStack(newSource, worldPosition, level, permissionLevel, textName, displayName, server, entity, silent, messages);
    }

    /** withEntity: also takes the entity's name */
    public CommandSourceStack m_81329_(Entity newEntity) {
        // Minecraft returns this stack when the entity is the same one and takes the display name
        // from getDisplayName; this stub always builds a new stack and uses the plain name for
        // both.
        return new CommandSourceStack(source, worldPosition, level, permissionLevel, newEntity.m_7755_().getString(),
                newEntity.m_7755_(), server, newEntity, silent, messages);
    }

    /** withPosition */
    public CommandSourceStack m_81348_(Vec3 position) {
        return new CommandSourceStack(source, position, level, permissionLevel, textName, displayName, server, entity, silent, messages);
    }

    /** withSuppressedOutput */
    public CommandSourceStack m_81324_() {
        // Minecraft keeps this stack unchanged when the source always accepts output; here output
        // is muted regardless.
        return new CommandSourceStack(source, worldPosition, level, permissionLevel, textName, displayName, server, entity, true, messages);
    }

    /** withPermission */
    public CommandSourceStack m_81325_(int permission) {
        return new CommandSourceStack(source, worldPosition, level, permission, textName, displayName, server, entity, silent, messages);
    }

    /** withMaximumPermission */
    public CommandSourceStack m_81358_(int permission) { return permission <= permissionLevel ? this : m_81325_(permission); }

    /** withLevel */
    public CommandSourceStack m_81327_(ServerLevel newLevel) {
        return new CommandSourceStack(source, worldPosition, newLevel, permissionLevel, textName, displayName, server, entity, silent, messages);
    }

    /** hasPermission */
    public boolean m_6761_(int level) { return permissionLevel >= level; }

    /** getPosition */
    public Vec3 m_81371_() { return worldPosition; }

    /** getLevel */
    public ServerLevel m_81372_() { return level; }

    /** getServer */
    public MinecraftServer m_81377_() { return server; }

    /** getEntity */
    public Entity m_81373_() { return entity; }

    /** getEntityOrException */
    public Entity m_81374_() throws CommandSyntaxException {
        if (entity == null) throw new CommandSyntaxException("An entity is required to run this command here");
        return entity;
    }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /** getPlayer */
    public ServerPlayer m_230896_() { return entity instanceof ServerPlayer player ? player : null; }

    /** isPlayer */
    public boolean m_230897_() { return entity instanceof ServerPlayer; }

    /** getTextName */
    public String m_81368_() { return textName; }

    /** getDisplayName */
    public Component m_81357_() { return displayName; }

    /** sendSuccess */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        // allowLogging is ignored here; Minecraft also broadcasts the message to operators when it
        // is true and the source informs admins.
        Component text = message.get();
        messages.add(text);
        if (!silent && source.m_6999_()) source.m_213846_(text);
    }

    /** sendFailure */
    public void m_81352_(Component message) {
        messages.add(message);
        if (!silent && source.m_7028_()) source.m_213846_(message);
    }

    /** sendSystemMessage */
    public void m_243053_(Component message) {
        // Minecraft sends this to the player when the entity is one and does not check silent.
        messages.add(message);
        if (!silent) source.m_213846_(message);
    }

    /** Stand-in only: every message sent through this stack (and the stacks made from it), oldest first. */
    public List<Component> getMessages() { return Collections.unmodifiableList(messages); }
}
