// Stand-in for Minecraft's EntitySelectorParser (not the real class): reads a player name or @p/@a/@r/@s/@e with the
// options [name=...,limit=...].
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class EntitySelectorParser {
    private final StringReader reader;
    private final boolean allowSelectors;

    public EntitySelectorParser(StringReader reader) { this(reader, true); }

    public EntitySelectorParser(StringReader reader, boolean allowSelectors) {
        this.reader = reader;
        this.allowSelectors = allowSelectors;
    }

    /** parse */
    public EntitySelector m_121377_() throws CommandSyntaxException {
        int start = reader.getCursor();
        if (!(reader.canRead() && reader.peek() == '@')) {
            // A name longer than 16 characters is rejected here, unlike Minecraft, which then
            // tries to read it as a UUID.
            String name = reader.readString();
            if (name.isEmpty() || name.length() > 16) {
                reader.setCursor(start);
                throw new CommandSyntaxException("Invalid name or UUID", reader.getString(), start);
            }
            return new EntitySelector(EntitySelector.Kind.PLAYER_NAME, name, 1);
        }
        if (!allowSelectors) throw new CommandSyntaxException("Selector not allowed", reader.getString(), start);
        reader.skip();
        if (!reader.canRead()) throw new CommandSyntaxException("Missing selector type", reader.getString(), reader.getCursor());
        char type = reader.read();
        EntitySelector.Kind kind;
        int limit;
        switch (type) {
            case 'p' -> { kind = EntitySelector.Kind.NEAREST_PLAYER; limit = 1; }
            case 'a' -> { kind = EntitySelector.Kind.ALL_PLAYERS; limit = Integer.MAX_VALUE; }
            case 'r' -> { kind = EntitySelector.Kind.RANDOM_PLAYER; limit = 1; }
            case 's' -> { kind = EntitySelector.Kind.SELF; limit = 1; }
            case 'e' -> { kind = EntitySelector.Kind.ALL_ENTITIES; limit = Integer.MAX_VALUE; }
            default -> {
                reader.setCursor(start);
                throw new CommandSyntaxException("Unknown selector type '@" + type + "'", reader.getString(), start);
            }
        }
        String name = null;
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip();
            reader.skipWhitespace();
            while (reader.canRead() && reader.peek() != ']') {
                int optionStart = reader.getCursor();
                String option = reader.readString();
                reader.skipWhitespace();
                reader.expect('=');
                reader.skipWhitespace();
                // Only name and limit are recognised, and name takes no '!' negation, unlike
                // Minecraft, which accepts many more options.
                switch (option) {
                    case "name" -> name = reader.readString();
                    case "limit" -> {
                        limit = reader.readInt();
                        if (limit < 1) throw new CommandSyntaxException("Limit must be at least 1", reader.getString(), optionStart);
                    }
                    default -> {
                        reader.setCursor(optionStart);
                        throw new CommandSyntaxException("Unknown option '" + option + "'", reader.getString(), optionStart);
                    }
                }
                reader.skipWhitespace();
                if (reader.canRead() && reader.peek() == ',') { reader.skip(); reader.skipWhitespace(); }
            }
            reader.expect(']');
        }
        return new EntitySelector(kind, name, limit);
    }
}
