// Stand-in for Minecraft's FormattedCharSequence (not the real interface): a line of text ready to draw.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    /** The plain characters of the line (the real one feeds styled code points to a sink). */
    String text();

    /** forward(String) */
    static FormattedCharSequence m_13714_(String text) { return () -> text; }
}
