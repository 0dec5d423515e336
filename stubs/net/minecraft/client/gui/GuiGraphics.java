// Stand-in for Minecraft's GuiGraphics (not the real class): draws nothing; keeps every text, texture and fill in a public list.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;

public class GuiGraphics {
    /**
     * One thing an overlay asked to draw. x/y are after the pose transform; what is the text
     * (a String or a FormattedCharSequence), the ItemStack, or null for textures and fills.
     */
    public record DrawCall(String kind, Object what, ResourceLocation texture, float x, float y, float width, float height, int color) {
    }

    public final List<DrawCall> drawCalls = new ArrayList<>();
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource;

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    private void add(String kind, Object what, ResourceLocation texture, float x, float y, float w, float h, int color) {
        Vector3f p = pose.m_85850_().m_252922_().transformPosition(new Vector3f(x, y, 0.0f));
        drawCalls.add(new DrawCall(kind, what, texture, p.x(), p.y(), w, h, color));
    }

    /** pose */
    public PoseStack m_280168_() { return pose; }

    /** bufferSource */
    public MultiBufferSource.BufferSource m_280091_() { return bufferSource; }

    /** guiWidth */
    public int m_280182_() { return minecraft.m_91268_().m_85445_(); }

    /** guiHeight */
    public int m_280206_() { return minecraft.m_91268_().m_85446_(); }

    /** setColor */
    public void m_280246_(float r, float g, float b, float a) { RenderSystem.setShaderColor(r, g, b, a); }

    /** blit(texture, x, y, blitOffset, u, v, width, height, textureWidth, textureHeight) */
    public void m_280398_(ResourceLocation texture, int x, int y, int blitOffset, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        add("blit", null, texture, x, y, width, height, 0xFFFFFFFF);
    }

    /** blit(texture, x, y, u, v, width, height, textureWidth, textureHeight) */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        add("blit", null, texture, x, y, width, height, 0xFFFFFFFF);
    }

    /** blit(texture, x, y, u, v, width, height) on a 256x256 texture */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        add("blit", null, texture, x, y, width, height, 0xFFFFFFFF);
    }

    /** fill(x1, y1, x2, y2, color) */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        add("fill", null, null, Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1), color);
    }

    /** drawString(font, text, x, y, color, shadow): returns the x after the text */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        return drawString(font, text, (float) x, (float) y, color, shadow);
    }

    /** Forge's float drawString */
    public int drawString(Font font, String text, float x, float y, int color, boolean shadow) {
        if (text == null) return 0;
        add("text", text, null, x, y, font.m_92895_(text), font.f_92710_, color);
        return (int) x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    /** renderItem(stack, x, y) */
    public void m_280480_(ItemStack stack, int x, int y) {
        add("item", stack, null, x, y, 16, 16, 0xFFFFFFFF);
    }

    /** flush */
    public void m_280262_() { bufferSource.m_109911_(); }
}
