// Stand-in for Minecraft's LightTexture (not the real class): packs block and sky light.
package net.minecraft.client.renderer;

public class LightTexture {
    public static final int f_173040_ = 0xF000F0; // FULL_BRIGHT

    /** pack(blockLight, skyLight) */
    public static int m_109885_(int blockLight, int skyLight) { return blockLight << 4 | skyLight << 20; }

    /** block(packed) */
    public static int m_109883_(int packed) { return packed >> 4 & 0xFFFF; }

    /** sky(packed) */
    public static int m_109894_(int packed) { return packed >> 20 & 0xFFFF; }
}
