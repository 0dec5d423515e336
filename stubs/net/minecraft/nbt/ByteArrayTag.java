// Stand-in for Minecraft's ByteArrayTag (not the real class): a resizable byte array seen as a list of ByteTag.
package net.minecraft.nbt;

import java.util.Arrays;

public class ByteArrayTag extends CollectionTag<ByteTag> {
    private byte[] data;

    public ByteArrayTag(byte[] data) { this.data = data; }

    /** getAsArray */
    public byte[] m_128227_() { return data; }

    @Override
    public byte m_7060_() { return TAG_BYTE_ARRAY; }

    @Override
    public byte m_7264_() { return TAG_BYTE; }

    @Override
    public Tag m_6426_() { return new ByteArrayTag(Arrays.copyOf(data, data.length)); }

    @Override
    public int size() { return data.length; }

    @Override
    public ByteTag get(int index) { return ByteTag.m_128266_(data[index]); }

    @Override
    public ByteTag set(int index, ByteTag tag) {
        byte old = data[index];
        data[index] = tag.m_7063_();
        return ByteTag.m_128266_(old);
    }

    @Override
    public void add(int index, ByteTag tag) {
        byte[] grown = new byte[data.length + 1];
        System.arraycopy(data, 0, grown, 0, index);
        grown[index] = tag.m_7063_();
        System.arraycopy(data, index, grown, index + 1, data.length - index);
        data = grown;
    }

    @Override
    public ByteTag remove(int index) {
        byte old = data[index];
        byte[] shrunk = new byte[data.length - 1];
        System.arraycopy(data, 0, shrunk, 0, index);
        System.arraycopy(data, index + 1, shrunk, index, data.length - index - 1);
        data = shrunk;
        return ByteTag.m_128266_(old);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[B;");
        // Each element gets a lowercase 'b' suffix, unlike Minecraft, whose SNBT writes byte array
        // elements with an uppercase 'B'.
        for (int i = 0; i < data.length; i++) sb.append(i == 0 ? "" : ",").append(data[i]).append("b");
        return sb.append(']').toString();
    }

    @Override
    public boolean equals(Object o) { return o instanceof ByteArrayTag && Arrays.equals(data, ((ByteArrayTag) o).data); }

    @Override
    public int hashCode() { return Arrays.hashCode(data); }
}
