// Stand-in for Minecraft's LongTag (not the real class): holds one long; SNBT suffix 'L'.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long data;

    private LongTag(long data) { this.data = data; }

    /** valueOf */
    public static LongTag m_128882_(long data) { return new LongTag(data); }

    @Override
    public byte m_7060_() { return 4; }

    @Override
    public Number m_8103_() { return data; }

    @Override
    public String toString() { return data + "L"; }
}
