// Stand-in for Minecraft's NbtPathArgument (not the real class): NBT paths like a.b[0].c, list[], "quoted key",
// {filter} and name{filter}; get() collects every tag the path reaches.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import net.minecraft.nbt.CollectionTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.nbt.TagParser;

public class NbtPathArgument implements ArgumentType<NbtPathArgument.NbtPath> {
    /** nbtPath */
    public static NbtPathArgument m_99487_() { return new NbtPathArgument(); }

    @Override
    public NbtPath parse(StringReader reader) throws CommandSyntaxException {
        List<Function<Tag, List<Tag>>> nodes = new ArrayList<>();
        int start = reader.getCursor();
        boolean root = true;
        while (reader.canRead() && reader.peek() != ' ') {
            char c = reader.peek();
            // This stub accepts a bare {filter} after any node; Minecraft allows one only at the
            // start of the path or right after a key, so a[0]{x:1} is an error there.
            if (c == '{') {
                CompoundTag filter = new TagParser(reader).readStruct();
                nodes.add(tag -> tag instanceof CompoundTag ct && matches(filter, ct) ? List.of(tag) : List.of());
            } else if (c == '[') {
                reader.skip();
                if (reader.canRead() && reader.peek() == ']') {
                    nodes.add(tag -> tag instanceof CollectionTag<?> list ? new ArrayList<>(list) : List.of());
                } else if (reader.canRead() && reader.peek() == '{') {
                    CompoundTag filter = new TagParser(reader).readStruct();
                    nodes.add(tag -> {
                        List<Tag> out = new ArrayList<>();
                        if (tag instanceof CollectionTag<?> list) for (Tag t : list) if (t instanceof CompoundTag ct && matches(filter, ct)) out.add(t);
                        return out;
                    });
                } else {
                    int index = reader.readInt();
                    nodes.add(tag -> {
                        if (!(tag instanceof CollectionTag<?> list)) return List.of();
                        int i = index < 0 ? list.size() + index : index;
                        return i >= 0 && i < list.size() ? List.of(list.get(i)) : List.of();
                    });
                }
                reader.expect(']');
            } else {
                if (!root) reader.expect('.');
                String key = StringReader.isQuotedStringStart(reader.peek()) ? reader.readQuotedString() : readKey(reader);
                if (key.isEmpty()) throw new CommandSyntaxException("Invalid NBT path element", reader.getString(), reader.getCursor());
                nodes.add(tag -> tag instanceof CompoundTag ct && ct.m_128441_(key) ? List.of(ct.m_128423_(key)) : List.of());
            }
            root = false;
        }
        return new NbtPath(reader.getString().substring(start, reader.getCursor()), nodes);
    }

    private static String readKey(StringReader reader) {
        // Minecraft also ends an unquoted key at a single quote; this stub reads it as part of the
        // key.
        int start = reader.getCursor();
        while (reader.canRead() && " \"[]{}.".indexOf(reader.peek()) < 0) reader.skip();
        return reader.getString().substring(start, reader.getCursor());
    }

    // Every entry of the filter is found, equal (or matching, for nested compounds), in the tag.
    private static boolean matches(CompoundTag filter, CompoundTag tag) {
        for (String key : filter.m_128431_()) {
            Tag want = filter.m_128423_(key), have = tag.m_128423_(key);
            // List values must be equal here; Minecraft matches lists partly, accepting a tag list
            // that holds each element of the filter's list.
            if (want instanceof CompoundTag wc && have instanceof CompoundTag hc) { if (!matches(wc, hc)) return false; }
            else if (!want.equals(have)) return false;
        }
        return true;
    }

    public static class NbtPath {
        private final String original;
        private final List<Function<Tag, List<Tag>>> nodes;

        public NbtPath(String original, List<Function<Tag, List<Tag>>> nodes) {
            this.original = original;
            this.nodes = nodes;
        }

        /** get: fails when the path reaches nothing, as in Minecraft */
        public List<Tag> m_99638_(Tag tag) throws CommandSyntaxException {
            List<Tag> current = List.of(tag);
            for (Function<Tag, List<Tag>> node : nodes) {
                List<Tag> next = new ArrayList<>();
                for (Tag t : current) next.addAll(node.apply(t));
                if (next.isEmpty()) throw new CommandSyntaxException("Found no elements matching " + original);
                current = next;
            }
            return current;
        }

        @Override
        public String toString() { return original; }
    }
}
