// Stand-in for Minecraft's LongArrayTag (not the real class): a resizable long array seen as a list of LongTag.
package net.minecraft.nbt;

import java.util.Arrays;

public class LongArrayTag extends CollectionTag<LongTag> {
    private long[] data;

    public LongArrayTag(long[] data) { this.data = data; }

    /** getAsArray */
    public long[] m_128851_() { return data; }

    @Override
    public byte m_7060_() { return TAG_LONG_ARRAY; }

    @Override
    public byte m_7264_() { return TAG_LONG; }

    @Override
    public Tag m_6426_() { return new LongArrayTag(Arrays.copyOf(data, data.length)); }

    @Override
    public int size() { return data.length; }

    /**
     * Each call builds a new LongTag, because this stub's LongTag valueOf has no cache, unlike
     * Minecraft's, which reuses instances for small values; equals still compares by value here.
     */
    @Override
    public LongTag get(int index) { return LongTag.m_128882_(data[index]); }

    @Override
    public LongTag set(int index, LongTag tag) {
        long old = data[index];
        data[index] = tag.m_7046_();
        return LongTag.m_128882_(old);
    }

    @Override
    public void add(int index, LongTag tag) {
        long[] grown = new long[data.length + 1];
        System.arraycopy(data, 0, grown, 0, index);
        grown[index] = tag.m_7046_();
        System.arraycopy(data, index, grown, index + 1, data.length - index);
        data = grown;
    }

    @Override
    public LongTag remove(int index) {
        long old = data[index];
        long[] shrunk = new long[data.length - 1];
        System.arraycopy(data, 0, shrunk, 0, index);
        System.arraycopy(data, index + 1, shrunk, index, data.length - index - 1);
        data = shrunk;
        return LongTag.m_128882_(old);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[L;");
        for (int i = 0; i < data.length; i++) sb.append(i == 0 ? "" : ",").append(data[i]).append("L");
        return sb.append(']').toString();
    }

    @Override
    public boolean equals(Object o) { return o instanceof LongArrayTag && Arrays.equals(data, ((LongArrayTag) o).data); }

    @Override
    public int hashCode() { return Arrays.hashCode(data); }
}
