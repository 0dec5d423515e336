// Stand-in for Minecraft's IntArrayTag (not the real class): a resizable int array seen as a list of IntTag.
package net.minecraft.nbt;

import java.util.Arrays;

public class IntArrayTag extends CollectionTag<IntTag> {
    private int[] data;

    public IntArrayTag(int[] data) { this.data = data; }

    /** getAsArray */
    public int[] m_128648_() { return data; }

    @Override
    public byte m_7060_() { return TAG_INT_ARRAY; }

    @Override
    public byte m_7264_() { return TAG_INT; }

    @Override
    public Tag m_6426_() { return new IntArrayTag(Arrays.copyOf(data, data.length)); }

    @Override
    public int size() { return data.length; }

    /**
     * Each call builds a new IntTag, because this stub's IntTag valueOf has no cache, unlike
     * Minecraft's, which hands back shared instances for small values; equals still compares by
     * value here.
     */
    @Override
    public IntTag get(int index) { return IntTag.m_128679_(data[index]); }

    @Override
    public IntTag set(int index, IntTag tag) {
        int old = data[index];
        data[index] = tag.m_7047_();
        return IntTag.m_128679_(old);
    }

    @Override
    public void add(int index, IntTag tag) {
        int[] grown = new int[data.length + 1];
        System.arraycopy(data, 0, grown, 0, index);
        grown[index] = tag.m_7047_();
        System.arraycopy(data, index, grown, index + 1, data.length - index);
        data = grown;
    }

    @Override
    public IntTag remove(int index) {
        int old = data[index];
        int[] shrunk = new int[data.length - 1];
        System.arraycopy(data, 0, shrunk, 0, index);
        System.arraycopy(data, index + 1, shrunk, index, data.length - index - 1);
        data = shrunk;
        return IntTag.m_128679_(old);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[I;");
        for (int i = 0; i < data.length; i++) sb.append(i == 0 ? "" : ",").append(data[i]).append("");
        return sb.append(']').toString();
    }

    @Override
    public boolean equals(Object o) { return o instanceof IntArrayTag && Arrays.equals(data, ((IntArrayTag) o).data); }

    @Override
    public int hashCode() { return Arrays.hashCode(data); }
}
