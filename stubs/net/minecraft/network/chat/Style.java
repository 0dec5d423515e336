// Stand-in for Minecraft's Style (not the real class): text styling; the stand-in draws nothing, so only the empty style exists.
package net.minecraft.network.chat;

public final class Style {
    /** EMPTY */
    public static final Style f_131099_ = new Style();

    private Style() { }

    /** isEmpty */
    public boolean m_131179_() { return this == f_131099_; }

    @Override
    public String toString() { return "Style{}"; }
}
