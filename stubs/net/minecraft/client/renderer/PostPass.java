// Stand-in for Minecraft's PostPass (not the real class): one effect from an input target to an output target.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;

public class PostPass implements AutoCloseable {
    private final EffectInstance effect;
    public final RenderTarget f_110053_; // inTarget
    public final RenderTarget f_110054_; // outTarget
    public int processCount;

    public PostPass(String name, RenderTarget inTarget, RenderTarget outTarget) {
        this.effect = new EffectInstance(name);
        this.f_110053_ = inTarget;
        this.f_110054_ = outTarget;
    }

    /** getEffect */
    public EffectInstance m_110074_() { return effect; }

    /** process(partialTick) */
    public void m_110065_(float partialTick) {
        effect.m_108966_();
        processCount++;
    }

    /** getName */
    public String m_173230_() { return effect.m_108962_(); }

    @Override
    public void close() { effect.close(); }
}
