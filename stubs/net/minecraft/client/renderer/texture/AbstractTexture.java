// Stand-in for Minecraft's AbstractTexture (not the real class): a texture id and its filter flags; no pixels.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
    private static int nextId = 1;
    protected int f_117950_ = nextId++; // id
    protected boolean f_117951_;        // blur
    protected boolean f_117952_;        // mipmap

    /** setFilter */
    public void m_117960_(boolean blur, boolean mipmap) {
        this.f_117951_ = blur;
        this.f_117952_ = mipmap;
    }

    /** getId */
    public int m_117963_() { return f_117950_; }

    public boolean isBlur() { return f_117951_; }

    public boolean isMipmap() { return f_117952_; }
}
