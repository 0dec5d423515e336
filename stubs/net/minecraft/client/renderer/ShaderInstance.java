// Stand-in for Minecraft's ShaderInstance (not the real class): a named shader keeping its samplers and uniform values; compiles nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.AbstractUniform;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class ShaderInstance implements AutoCloseable {
    private final String name;
    private final VertexFormat vertexFormat;
    private final Map<String, Object> samplers = new LinkedHashMap<>();
    private final Map<String, Uniform> uniforms = new LinkedHashMap<>();
    public final Uniform f_173308_ = uniform("ModelViewMat");  // MODEL_VIEW_MATRIX
    public final Uniform f_173309_ = uniform("ProjMat");       // PROJECTION_MATRIX
    public final Uniform f_173312_ = uniform("ColorModulator"); // COLOR_MODULATOR
    private boolean applied;
    private boolean closed;

    /** Forge's constructor taking a full shader location; the stand-in reads no files. */
    public ShaderInstance(ResourceManager resources, ResourceLocation location, VertexFormat format) throws IOException {
        this(location.toString(), format);
    }

    public ShaderInstance(ResourceManager resources, String name, VertexFormat format) throws IOException {
        this(name, format);
    }

    private ShaderInstance(String name, VertexFormat format) {
        this.name = name;
        this.vertexFormat = format;
    }

    private Uniform uniform(String n) { return uniforms.computeIfAbsent(n, Uniform::new); }

    /** getName */
    public String m_173365_() { return name; }

    /** getVertexFormat */
    public VertexFormat m_173364_() { return vertexFormat; }

    /** setSampler(name, texture id or RenderTarget or AbstractTexture) */
    public void m_173350_(String samplerName, Object texture) { samplers.put(samplerName, texture); }

    public Object getSampler(String samplerName) { return samplers.get(samplerName); }

    /** getUniform: null when never set */
    public Uniform m_173348_(String uniformName) { return uniforms.get(uniformName); }

    /** safeGetUniform: made on first use */
    public AbstractUniform m_173356_(String uniformName) { return uniform(uniformName); }

    /** apply */
    public void m_173363_() { applied = true; }

    /** clear */
    public void m_173362_() { applied = false; }

    public boolean isApplied() { return applied; }

    public boolean isClosed() { return closed; }

    @Override
    public void close() { closed = true; }
}
