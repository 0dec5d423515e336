// Stand-in for Minecraft's RenderType (not the real class): name, vertex format, mode and buffer size of a render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public abstract class RenderType extends RenderStateShard {
    private static final Map<String, RenderType> NAMED = new HashMap<>();
    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final int bufferSize;
    private final boolean affectsCrumbling;
    private final boolean sortOnUpload;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
                      boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
        this.affectsCrumbling = affectsCrumbling;
        this.sortOnUpload = sortOnUpload;
    }

    /** create(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state) */
    public static CompositeRenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                                boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    private static RenderType named(String name, ResourceLocation texture) {
        String key = texture == null ? name : name + ":" + texture;
        // Built once per key and cached; every type made here has only lightmap, overlay and an
        // optional texture, with one format and quad mode, so lines gets quads and no shader,
        // unlike the game's lines type.
        return NAMED.computeIfAbsent(key, k -> {
            CompositeState.CompositeStateBuilder b = CompositeState.m_110628_()
                    .m_110671_(new LightmapStateShard(true)).m_110677_(new OverlayStateShard(true));
            if (texture != null) b.m_173290_(new TextureStateShard(texture, false, false));
            return m_173215_(k, DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, true, true, b.m_110691_(true));
        });
    }

    /** entityTranslucent(texture) */
    public static RenderType m_110473_(ResourceLocation texture) { return named("entity_translucent", texture); }

    /** lines */
    public static RenderType m_110504_() { return named("lines", null); }

    /** the no-argument render type the mod ends a batch of (looked up by name only) */
    public static RenderType m_110475_() { return named("m_110475_", null); }

    /** format */
    public VertexFormat m_110508_() { return format; }

    /** mode */
    public VertexFormat.Mode m_173186_() { return mode; }

    /** bufferSize */
    public int m_110507_() { return bufferSize; }

    /** affectsCrumbling */
    public boolean m_110405_() { return affectsCrumbling; }

    public boolean isSortOnUpload() { return sortOnUpload; }

    public static final class CompositeState {
        public final List<RenderStateShard> states;
        public final boolean outline;

        CompositeState(List<RenderStateShard> states, boolean outline) {
            this.states = Collections.unmodifiableList(states);
            this.outline = outline;
        }

        /** builder */
        public static CompositeStateBuilder m_110628_() { return new CompositeStateBuilder(); }

        public static class CompositeStateBuilder {
            /**
             * Setters append, so a second call for one kind adds another shard, where the game
             * keeps one slot per kind and the later call replaces the earlier.
             */
            private final List<RenderStateShard> states = new ArrayList<>();

            CompositeStateBuilder() {
            }

            /** setShaderState */
            public CompositeStateBuilder m_173292_(ShaderStateShard shard) { states.add(shard); return this; }

            /** setTextureState */
            public CompositeStateBuilder m_173290_(EmptyTextureStateShard shard) { states.add(shard); return this; }

            /** setTransparencyState */
            public CompositeStateBuilder m_110685_(TransparencyStateShard shard) { states.add(shard); return this; }

            /** setLightmapState */
            public CompositeStateBuilder m_110671_(LightmapStateShard shard) { states.add(shard); return this; }

            /** setOverlayState */
            public CompositeStateBuilder m_110677_(OverlayStateShard shard) { states.add(shard); return this; }

            /** createCompositeState(outline) */
            public CompositeState m_110691_(boolean outline) { return new CompositeState(new ArrayList<>(states), outline); }
        }
    }

    public static final class CompositeRenderType extends RenderType {
        private final CompositeState state;

        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                            boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload,
                    () -> state.states.forEach(RenderStateShard::m_110185_),
                    () -> state.states.forEach(RenderStateShard::m_110188_));
            this.state = state;
        }

        /** state */
        public CompositeState m_173265_() { return state; }
    }
}
