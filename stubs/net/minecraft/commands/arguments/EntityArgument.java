// Stand-in for Minecraft's EntityArgument (not the real class): an entity selector argument; player() accepts one player.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.commands.arguments.selector.EntitySelectorParser;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {
    private final boolean single;
    private final boolean playersOnly;

    protected EntityArgument(boolean single, boolean playersOnly) {
        this.single = single;
        this.playersOnly = playersOnly;
    }

    /** player */
    public static EntityArgument m_91466_() { return new EntityArgument(true, true); }

    /** getPlayer: resolves the selector against the source's server */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).m_121168_(context.getSource());
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        EntitySelector selector = new EntitySelectorParser(reader).m_121377_();
        if (single && selector.m_121138_() > 1) {
            // Minecraft moves the cursor back to 0 here, not to the argument's start.
            reader.setCursor(start);
            throw new CommandSyntaxException(playersOnly ? "Only one player is allowed, but the provided selector allows more than one"
                    : "Only one entity is allowed, but the provided selector allows more than one", reader.getString(), start);
        }
        // Minecraft exempts only the @s selector from this check; this stub lets any selector with
        // at most one result through, so @e[limit=1] passes here.
        if (playersOnly && selector.m_121159_() && selector.m_121138_() != 1) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Only players may be affected by this command, but the provided selector includes entities", reader.getString(), start);
        }
        return selector;
    }
}
