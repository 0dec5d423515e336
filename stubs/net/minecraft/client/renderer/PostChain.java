// Stand-in for Minecraft's PostChain (not the real class): named temp targets and a list of passes; reads no JSON.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import group.taczexpands.client.mixin.accessor.IAccessorPostChain;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class PostChain implements AutoCloseable, IAccessorPostChain {
    private final RenderTarget screenTarget;
    private final ResourceLocation location;
    private final List<PostPass> passes = new ArrayList<>();
    private final Map<String, RenderTarget> customRenderTargets = new LinkedHashMap<>();
    private int screenWidth;
    private int screenHeight;
    private float time;

    public PostChain(TextureManager textureManager, ResourceManager resourceManager, RenderTarget screenTarget, ResourceLocation location) throws IOException {
        this.screenTarget = screenTarget;
        this.location = location;
        this.screenWidth = screenTarget.f_83917_;
        this.screenHeight = screenTarget.f_83918_;
    }

    /** getName */
    public String m_110022_() { return location.toString(); }

    /** addTempTarget */
    public void m_110038_(String name, int width, int height) {
        customRenderTargets.put(name, new TextureTarget(width, height, true, Minecraft.f_91002_));
    }

    /** getTempTarget: "minecraft:main" is the screen target; other names are made at screen size on first use */
    public RenderTarget m_110036_(String name) {
        if ("minecraft:main".equals(name)) return screenTarget;
        // Unknown names give null in the game, but here they are created on first lookup.
        return customRenderTargets.computeIfAbsent(name, n -> new TextureTarget(screenWidth, screenHeight, true, Minecraft.f_91002_));
    }

    /** addPass */
    public PostPass m_110030_(String name, RenderTarget inTarget, RenderTarget outTarget) {
        PostPass pass = new PostPass(name, inTarget, outTarget);
        passes.add(pass);
        return pass;
    }

    /** resize */
    public void m_110025_(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
        for (RenderTarget target : customRenderTargets.values()) {
            target.m_83941_(width, height, Minecraft.f_91002_);
        }
    }

    /** process(partialTick): runs every pass in order */
    public void m_110023_(float partialTick) {
        // Adds each partial tick and never wraps, where the game adds the change since its last
        // stamp and keeps time below 20, so the value passed here can grow past 1.
        time += partialTick;
        for (PostPass pass : passes) {
            pass.m_110065_(time / 20.0f);
        }
    }

    @Override
    public List<PostPass> getPasses() { return passes; }

    @Override
    public void close() {
        passes.forEach(PostPass::close);
    }
}
