// Stand-in for Minecraft's RenderStateShard (not the real class): a named setup/clear pair; the nested shards keep their settings.
package net.minecraft.client.renderer;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public abstract class RenderStateShard {
    protected final String f_110133_; // name
    private final Runnable setupState;
    private final Runnable clearState;

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.f_110133_ = name;
        this.setupState = setupState;
        this.clearState = clearState;
    }

    /** setupRenderState */
    public void m_110185_() { setupState.run(); }

    /** clearRenderState */
    public void m_110188_() { clearState.run(); }

    @Override
    public String toString() { return f_110133_; }

    public static class ShaderStateShard extends RenderStateShard {
        private final Optional<Supplier<net.minecraft.client.renderer.ShaderInstance>> shader;

        public ShaderStateShard(Supplier<net.minecraft.client.renderer.ShaderInstance> shader) {
            super("shader", () -> com.mojang.blaze3d.systems.RenderSystem.setShader(shader), () -> { });
            this.shader = Optional.of(shader);
        }

        public ShaderStateShard() {
            super("shader", () -> com.mojang.blaze3d.systems.RenderSystem.setShader(() -> null), () -> { });
            this.shader = Optional.empty();
        }

        public Optional<Supplier<net.minecraft.client.renderer.ShaderInstance>> getShader() { return shader; }
    }

    public static class EmptyTextureStateShard extends RenderStateShard {
        public EmptyTextureStateShard(Runnable setupState, Runnable clearState) {
            super("texture", setupState, clearState);
        }

        public EmptyTextureStateShard() {
            this(() -> { }, () -> { });
        }

        /** cutoutTexture */
        protected Optional<ResourceLocation> m_142706_() { return Optional.empty(); }
    }

    public static class TextureStateShard extends EmptyTextureStateShard {
        private final Optional<ResourceLocation> texture;
        protected boolean f_110329_; // blur
        protected boolean f_110330_; // mipmap

        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            // Setup only binds the texture to unit 0; the game also applies the blur and mipmap
            // filter, which this stub stores but never uses.
            super(() -> com.mojang.blaze3d.systems.RenderSystem.setShaderTexture(0, texture), () -> { });
            this.texture = Optional.of(texture);
            this.f_110329_ = blur;
            this.f_110330_ = mipmap;
        }

        @Override
        protected Optional<ResourceLocation> m_142706_() { return texture; }
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name, Runnable setupState, Runnable clearState) {
            super(name, setupState, clearState);
        }
    }

    public static class BooleanStateShard extends RenderStateShard {
        protected final boolean f_110226_; // enabled

        public BooleanStateShard(String name, Runnable setupState, Runnable clearState, boolean enabled) {
            super(name, setupState, clearState);
            this.f_110226_ = enabled;
        }

        public boolean isEnabled() { return f_110226_; }
    }

    public static class LightmapStateShard extends BooleanStateShard {
        /**
         * Setup and clear do nothing here, where the game switches the light layer on or off by
         * the flag, and the overlay shard below is empty in the same way.
         */
        public LightmapStateShard(boolean lightmap) { super("lightmap", () -> { }, () -> { }, lightmap); }
    }

    public static class OverlayStateShard extends BooleanStateShard {
        public OverlayStateShard(boolean overlay) { super("overlay", () -> { }, () -> { }, overlay); }
    }
}
