// Stand-in for Minecraft's VertexConsumer (not the real interface): vertex builder calls, chained.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface VertexConsumer {
    /** vertex */
    VertexConsumer m_5483_(double x, double y, double z);

    /** color */
    VertexConsumer m_6122_(int r, int g, int b, int a);

    /** uv */
    VertexConsumer m_7421_(float u, float v);

    /** uv2 (packed light) */
    VertexConsumer m_85969_(int packedLight);

    /** endVertex */
    void m_5752_();

    /** normal */
    VertexConsumer m_5601_(float x, float y, float z);

    /** normal(matrix, x, y, z): transforms the normal, then normal */
    default VertexConsumer m_252939_(org.joml.Matrix3f matrix, float x, float y, float z) {
        org.joml.Vector3f n = matrix.transform(new org.joml.Vector3f(x, y, z));
        return m_5601_(n.x(), n.y(), n.z());
    }

    /** vertex(matrix, x, y, z): transforms the point, then vertex */
    default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector4f v = matrix.transform(new Vector4f(x, y, z, 1.0f));
        return m_5483_(v.x(), v.y(), v.z());
    }
}
