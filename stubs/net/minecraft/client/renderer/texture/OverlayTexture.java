// Stand-in for Minecraft's OverlayTexture (not the real class): packed overlay coordinates.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int f_118083_ = m_118093_(0, 10); // NO_OVERLAY

    /** pack(u, v) */
    public static int m_118093_(int u, int v) { return u | v << 16; }
}
