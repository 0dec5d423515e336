// Stand-in for Minecraft's FloatTag (not the real class): holds one float; SNBT suffix 'f'.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private final float data;

    private FloatTag(float data) { this.data = data; }

    /** valueOf */
    public static FloatTag m_128566_(float data) { return new FloatTag(data); }

    @Override
    public byte m_7060_() { return 5; }

    @Override
    public Number m_8103_() { return data; }

    @Override
    public String toString() { return data + "f"; }
}
