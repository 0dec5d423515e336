// Stand-in for Minecraft's BufferBuilder (not the real class): counts the vertices of one batch; uploads nothing.
package com.mojang.blaze3d.vertex;

/**
 * Ignores the capacity and every vertex attribute; only m_5752_ calls since the last begin are
 * counted, and m_231175_ does not check that building began, unlike Minecraft's, which throws.
 */
public class BufferBuilder implements VertexConsumer {
    private VertexFormat.Mode mode;
    private VertexFormat format;
    private boolean building;
    private int vertexCount;

    public BufferBuilder(int capacity) {
    }

    /** begin */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
        this.building = true;
        this.vertexCount = 0;
    }

    /** building */
    public boolean m_85732_() { return building; }

    /** end */
    public RenderedBuffer m_231175_() {
        building = false;
        return new RenderedBuffer(mode, format, vertexCount);
    }

    @Override public VertexConsumer m_5483_(double x, double y, double z) { return this; }
    @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
    @Override public VertexConsumer m_7421_(float u, float v) { return this; }
    @Override public VertexConsumer m_85969_(int packedLight) { return this; }
    @Override public VertexConsumer m_5601_(float x, float y, float z) { return this; }
    @Override public void m_5752_() { vertexCount++; }

    public static class RenderedBuffer {
        public final VertexFormat.Mode mode;
        public final VertexFormat format;
        public final int vertexCount;

        public RenderedBuffer(VertexFormat.Mode mode, VertexFormat format, int vertexCount) {
            this.mode = mode;
            this.format = format;
            this.vertexCount = vertexCount;
        }
    }
}
