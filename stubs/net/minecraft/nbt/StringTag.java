// Stand-in for Minecraft's StringTag (not the real class): holds one string.
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String data;

    private StringTag(String data) { this.data = data; }

    /** valueOf */
    public static StringTag m_129297_(String data) { return new StringTag(data); }

    /** quoteAndEscape: wraps in double quotes (single quotes if the text holds a double quote) */
    public static String m_129303_(String text) {
        char quote = text.indexOf('"') >= 0 && text.indexOf('\'') < 0 ? '\'' : '"';
        StringBuilder sb = new StringBuilder().append(quote);
        for (char c : text.toCharArray()) {
            if (c == '\\' || c == quote) sb.append('\\');
            sb.append(c);
        }
        return sb.append(quote).toString();
    }

    @Override
    public byte m_7060_() { return TAG_STRING; }

    @Override
    public Tag m_6426_() { return this; }

    @Override
    public String m_7916_() { return data; }

    @Override
    public String toString() { return m_129303_(data); }

    @Override
    public boolean equals(Object o) { return o instanceof StringTag && data.equals(((StringTag) o).data); }

    @Override
    public int hashCode() { return data.hashCode(); }
}
