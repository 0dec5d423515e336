// Stand-in for Minecraft's EffectInstance (not the real class): a post effect program keeping its uniform values.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.AbstractUniform;
import com.mojang.blaze3d.shaders.Uniform;
import java.util.LinkedHashMap;
import java.util.Map;

public class EffectInstance implements AutoCloseable {
    private final String name;
    private final Map<String, Uniform> uniforms = new LinkedHashMap<>();
    public int appliedCount;

    public EffectInstance(String name) { this.name = name; }

    /** getName */
    public String m_108962_() { return name; }

    /** getUniform: null when never set */
    public Uniform m_108952_(String uniformName) { return uniforms.get(uniformName); }

    /** safeGetUniform: made on first use */
    public AbstractUniform m_108960_(String uniformName) { return uniforms.computeIfAbsent(uniformName, Uniform::new); }

    /** apply */
    public void m_108966_() { appliedCount++; }

    @Override
    public void close() {
    }
}
