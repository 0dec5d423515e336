// Stand-in for Minecraft's ListTag (not the real class): a list of tags of one element type.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag extends CollectionTag<Tag> {
    private final List<Tag> list;
    private byte type;

    public ListTag() { this(new ArrayList<>(), TAG_END); }

    ListTag(List<Tag> list, byte type) {
        this.list = list;
        this.type = type;
    }

    @Override
    public byte m_7060_() { return TAG_LIST; }

    @Override
    public byte m_7264_() { return type; }

    @Override
    public Tag m_6426_() {
        List<Tag> copy = new ArrayList<>();
        for (Tag tag : list) copy.add(tag.m_6426_());
        return new ListTag(copy, type);
    }

    @Override
    public int size() { return list.size(); }

    @Override
    public Tag get(int index) { return list.get(index); }

    // Elements must all have the list's type, as in Minecraft.
    private void checkType(Tag tag) {
        // An end tag is rejected here with its own message. Minecraft throws the same
        // UnsupportedOperationException for it, but with its general message about adding a tag of
        // type 0 to the list.
        if (tag.m_7060_() == TAG_END) throw new UnsupportedOperationException("Can't add end tag");
        if (type == TAG_END) type = tag.m_7060_();
        else if (type != tag.m_7060_()) throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + type);
    }

    @Override
    public Tag set(int index, Tag tag) {
        checkType(tag);
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        checkType(tag);
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        Tag old = list.remove(index);
        if (list.isEmpty()) type = TAG_END;
        return old;
    }

    /** getCompound */
    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getList */
    public ListTag m_128744_(int index) {
        return index >= 0 && index < size() && get(index) instanceof ListTag l ? l : new ListTag();
    }

    /** getInt */
    public int m_128763_(int index) {
        return index >= 0 && index < size() && get(index) instanceof IntTag t ? t.m_7047_() : 0;
    }

    /** getDouble */
    public double m_128772_(int index) {
        return index >= 0 && index < size() && get(index) instanceof DoubleTag t ? t.m_7061_() : 0.0;
    }

    /** getFloat */
    public float m_128775_(int index) {
        return index >= 0 && index < size() && get(index) instanceof FloatTag t ? t.m_7057_() : 0.0F;
    }

    /** getString: the text of a string element, otherwise the element's SNBT */
    public String m_128778_(int index) {
        if (index < 0 || index >= size()) return "";
        Tag tag = get(index);
        return tag instanceof StringTag ? tag.m_7916_() : tag.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) sb.append(i == 0 ? "" : ",").append(list.get(i));
        return sb.append(']').toString();
    }

    @Override
    public boolean equals(Object o) { return o instanceof ListTag && list.equals(((ListTag) o).list); }

    @Override
    public int hashCode() { return list.hashCode(); }
}
