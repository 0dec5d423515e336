// Stand-in for Minecraft's Font (not the real class): fixed 6-pixel glyphs, 9-pixel lines; keeps what it is asked to draw.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class Font {
    /** Every glyph is this wide in the stand-in (the real default font is mostly 5 + 1). */
    public static final int GLYPH_WIDTH = 6;
    public final int f_92710_ = 9; // lineHeight
    /** Draw calls made straight on the font (drawInBatch), in order. */
    public final List<GuiGraphics.DrawCall> drawn = new ArrayList<>();

    /** width(String) */
    public int m_92895_(String text) { return text == null ? 0 : text.length() * GLYPH_WIDTH; }

    /** width(FormattedText) */
    public int m_92852_(FormattedText text) { return m_92895_(text.getString()); }

    /** split: word-wraps the plain text to maxWidth */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && m_92895_(candidate) > maxWidth) {
                    lines.add(FormattedCharSequence.m_13714_(line.toString()));
                    line = new StringBuilder(word);
                } else {
                    line = new StringBuilder(candidate);
                }
            }
            lines.add(FormattedCharSequence.m_13714_(line.toString()));
        }
        return lines;
    }

    /** drawInBatch(FormattedCharSequence, ...): keeps the call; returns the x after the text */
    public int m_272191_(FormattedCharSequence text, float x, float y, int color, boolean shadow, Matrix4f pose,
                         MultiBufferSource buffers, DisplayMode mode, int backgroundColor, int packedLight) {
        Vector3f p = pose.transformPosition(new Vector3f(x, y, 0.0f));
        String plain = text.text();
        drawn.add(new GuiGraphics.DrawCall("text", plain, null, p.x(), p.y(), m_92895_(plain), f_92710_, color));
        return (int) x + m_92895_(plain) + (shadow ? 1 : 0);
    }

    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }
}
