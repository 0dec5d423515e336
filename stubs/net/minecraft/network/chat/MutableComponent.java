// Stand-in for Minecraft's MutableComponent (not the real class): contents plus a growing list of siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();

    public MutableComponent(ComponentContents contents) { this.contents = contents; }

    /** create */
    public static MutableComponent m_237204_(ComponentContents contents) { return new MutableComponent(contents); }

    @Override
    public ComponentContents m_214077_() { return contents; }

    @Override
    public List<Component> m_7360_() { return siblings; }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** append(String) */
    public MutableComponent m_130946_(String text) { return m_7220_(Component.m_237113_(text)); }

    /**
     * This stub compares contents and siblings only, while Minecraft's MutableComponent also
     * compares style.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent m && contents.equals(m.contents) && siblings.equals(m.siblings);
    }

    @Override
    public int hashCode() { return 31 * contents.hashCode() + siblings.hashCode(); }

    @Override
    public String toString() { return contents + (siblings.isEmpty() ? "" : ", siblings=" + siblings); }
}
