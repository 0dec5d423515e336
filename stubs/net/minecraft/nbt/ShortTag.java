// Stand-in for Minecraft's ShortTag (not the real class): holds one short; SNBT suffix 's'.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    private final short data;

    private ShortTag(short data) { this.data = data; }

    /** valueOf */
    public static ShortTag m_129258_(short data) { return new ShortTag(data); }

    @Override
    public byte m_7060_() { return 2; }

    @Override
    public Number m_8103_() { return data; }

    @Override
    public String toString() { return data + "s"; }
}
