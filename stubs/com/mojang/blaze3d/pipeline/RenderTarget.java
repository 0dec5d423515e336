// Stand-in for Minecraft's RenderTarget (not the real class): keeps sizes, ids and the stencil flag; no framebuffer.
package com.mojang.blaze3d.pipeline;

import group.taczexpands.client.mixin.accessor.IAccessorRenderTarget;

public abstract class RenderTarget implements IAccessorRenderTarget {
    private static int nextId = 1;

    public int f_83915_;   // width
    public int f_83916_;   // height
    public int f_83917_;   // viewWidth
    public int f_83918_;   // viewHeight
    public final boolean f_83919_; // useDepth
    public int f_83920_;   // frameBufferId
    protected int f_83923_; // colorTextureId
    private boolean stencilEnabled;
    /** How often clear() was called; the stand-in's only visible effect. */
    public int clearCount;

    public RenderTarget(boolean useDepth) {
        this.f_83919_ = useDepth;
        this.f_83920_ = nextId++;
        this.f_83923_ = nextId++;
    }

    public int getWidth() { return f_83915_; }
    public int getHeight() { return f_83916_; }

    /** resize */
    public void m_83941_(int width, int height, boolean onOsx) {
        f_83915_ = width;
        f_83916_ = height;
        f_83917_ = width;
        f_83918_ = height;
    }

    public void resize(int width, int height, boolean onOsx) { m_83941_(width, height, onOsx); }

    /** clear */
    public void m_83954_(boolean onOsx) { clearCount++; }

    public void clear(boolean onOsx) { m_83954_(onOsx); }

    /** copyDepthFrom */
    public void m_83945_(RenderTarget other) {
    }

    /** bindWrite */
    public void m_83947_(boolean setViewport) {
    }

    /** bindRead */
    public void m_83956_() {
    }

    /** getColorTextureId */
    public int m_83975_() { return f_83923_; }

    // Forge additions
    public boolean isStencilEnabled() { return stencilEnabled; }

    public void enableStencil() { stencilEnabled = true; }

    @Override
    public void setStencilEnabled(boolean enable) { stencilEnabled = enable; }
}
