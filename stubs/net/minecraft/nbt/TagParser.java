// Stand-in for Minecraft's TagParser (not the real class): reads SNBT text into tags.
package net.minecraft.nbt;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class TagParser {
    private static final Pattern DOUBLE_NS = Pattern.compile("[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);
    private static final Pattern DOUBLE = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?d", Pattern.CASE_INSENSITIVE);
    private static final Pattern FLOAT = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?f", Pattern.CASE_INSENSITIVE);
    private static final Pattern BYTE = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)b", Pattern.CASE_INSENSITIVE);
    private static final Pattern LONG = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)l", Pattern.CASE_INSENSITIVE);
    private static final Pattern SHORT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)s", Pattern.CASE_INSENSITIVE);
    private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");

    private final StringReader reader;

    public TagParser(StringReader reader) { this.reader = reader; }

    /** parseTag: a whole string holding one compound */
    public static CompoundTag m_129359_(String text) throws CommandSyntaxException {
        TagParser parser = new TagParser(new StringReader(text));
        CompoundTag tag = parser.readStruct();
        parser.reader.skipWhitespace();
        if (parser.reader.canRead()) throw new CommandSyntaxException("Unexpected trailing data", text, parser.reader.getCursor());
        return tag;
    }

    public Tag readValue() throws CommandSyntaxException {
        reader.skipWhitespace();
        if (!reader.canRead()) throw new CommandSyntaxException("Expected value", reader.getString(), reader.getCursor());
        char c = reader.peek();
        if (c == '{') return readStruct();
        if (c == '[') return readListOrArray();
        return readTypedValue();
    }

    public CompoundTag readStruct() throws CommandSyntaxException {
        expect('{');
        CompoundTag tag = new CompoundTag();
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != '}') {
            int start = reader.getCursor();
            reader.skipWhitespace();
            String key = reader.readString();
            if (key.isEmpty()) throw new CommandSyntaxException("Expected key", reader.getString(), start);
            expect(':');
            tag.m_128365_(key, readValue());
            if (!hasElementSeparator()) break;
            if (!reader.canRead()) throw new CommandSyntaxException("Expected key", reader.getString(), reader.getCursor());
        }
        expect('}');
        return tag;
    }

    private Tag readListOrArray() throws CommandSyntaxException {
        if (reader.canRead(3) && !StringReader.isQuotedStringStart(reader.peek(1)) && reader.peek(2) == ';') {
            char kind = reader.peek(1);
            reader.setCursor(reader.getCursor() + 3);
            reader.skipWhitespace();
            List<Number> values = new ArrayList<>();
            while (reader.peek() != ']') {
                Tag value = readValue();
                // Minecraft rejects an element whose tag type is not the array's element type
                // (byte for B, int for I, long for L). This stub takes any numeric tag and narrows
                // it, so [I;1L,2.5d] gives the ints 1 and 2.
                if (!(value instanceof NumericTag n)) throw new CommandSyntaxException("Invalid array element", reader.getString(), reader.getCursor());
                values.add(n.m_8103_());
                if (!hasElementSeparator()) break;
            }
            expect(']');
            // Minecraft checks the letter before the semicolon before it reads any element, but
            // here an unknown letter such as X is only reported after all the elements have been
            // parsed.
            switch (kind) {
                case 'B': { byte[] a = new byte[values.size()]; for (int i = 0; i < a.length; i++) a[i] = values.get(i).byteValue(); return new ByteArrayTag(a); }
                case 'I': { int[] a = new int[values.size()]; for (int i = 0; i < a.length; i++) a[i] = values.get(i).intValue(); return new IntArrayTag(a); }
                case 'L': { long[] a = new long[values.size()]; for (int i = 0; i < a.length; i++) a[i] = values.get(i).longValue(); return new LongArrayTag(a); }
                default: throw new CommandSyntaxException("Invalid array type '" + kind + "'", reader.getString(), reader.getCursor());
            }
        }
        expect('[');
        reader.skipWhitespace();
        ListTag list = new ListTag();
        while (reader.canRead() && reader.peek() != ']') {
            int start = reader.getCursor();
            Tag value = readValue();
            try { list.add(value); }
            catch (UnsupportedOperationException e) { throw new CommandSyntaxException("Can't insert into list: " + e.getMessage(), reader.getString(), start); }
            if (!hasElementSeparator()) break;
        }
        expect(']');
        return list;
    }

    private Tag readTypedValue() throws CommandSyntaxException {
        reader.skipWhitespace();
        int start = reader.getCursor();
        if (StringReader.isQuotedStringStart(reader.peek())) return StringTag.m_129297_(reader.readQuotedString());
        String text = reader.readUnquotedString();
        if (text.isEmpty()) throw new CommandSyntaxException("Expected value", reader.getString(), start);
        return type(text);
    }

    private static Tag type(String text) {
        try {
            if (FLOAT.matcher(text).matches()) return FloatTag.m_128566_(Float.parseFloat(text.substring(0, text.length() - 1)));
            if (BYTE.matcher(text).matches()) return ByteTag.m_128266_(Byte.parseByte(text.substring(0, text.length() - 1)));
            if (LONG.matcher(text).matches()) return LongTag.m_128882_(Long.parseLong(text.substring(0, text.length() - 1)));
            if (SHORT.matcher(text).matches()) return ShortTag.m_129258_(Short.parseShort(text.substring(0, text.length() - 1)));
            if (INT.matcher(text).matches()) return IntTag.m_128679_(Integer.parseInt(text));
            if (DOUBLE.matcher(text).matches()) return DoubleTag.m_128500_(Double.parseDouble(text.substring(0, text.length() - 1)));
            if (DOUBLE_NS.matcher(text).matches()) return DoubleTag.m_128500_(Double.parseDouble(text));
            if ("true".equalsIgnoreCase(text)) return ByteTag.m_128273_(true);
            if ("false".equalsIgnoreCase(text)) return ByteTag.m_128273_(false);
        } catch (NumberFormatException ignored) {
        }
        return StringTag.m_129297_(text);
    }

    private boolean hasElementSeparator() {
        reader.skipWhitespace();
        if (reader.canRead() && reader.peek() == ',') {
            reader.skip();
            reader.skipWhitespace();
            return true;
        }
        return false;
    }

    private void expect(char c) throws CommandSyntaxException {
        reader.skipWhitespace();
        reader.expect(c);
    }
}
