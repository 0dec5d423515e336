// Stand-in for Minecraft's DoubleTag (not the real class): holds one double; SNBT suffix 'd'.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private final double data;

    private DoubleTag(double data) { this.data = data; }

    /** valueOf */
    public static DoubleTag m_128500_(double data) { return new DoubleTag(data); }

    @Override
    public byte m_7060_() { return 6; }

    @Override
    public Number m_8103_() { return data; }

    @Override
    public String toString() { return data + "d"; }
}
