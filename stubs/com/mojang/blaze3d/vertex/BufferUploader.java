// Stand-in for Minecraft's BufferUploader (not the real class): records how many vertices were "drawn"; no GPU.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
    /** Total vertices handed over so far (nothing is drawn). */
    public static long drawnVertices;

    /** drawWithShader */
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) { drawnVertices += buffer.vertexCount; }

    /** draw */
    public static void m_231209_(BufferBuilder.RenderedBuffer buffer) { drawnVertices += buffer.vertexCount; }
}
