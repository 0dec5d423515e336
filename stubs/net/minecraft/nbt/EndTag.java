// Stand-in for Minecraft's EndTag (not the real class): the empty tag.
package net.minecraft.nbt;

public class EndTag implements Tag {
    public static final EndTag f_128534_ = new EndTag();

    private EndTag() { }

    @Override
    public byte m_7060_() { return TAG_END; }

    @Override
    public Tag m_6426_() { return this; }

    @Override
    public String toString() { return "END"; }
}
