// Stand-in for Minecraft's AbstractUniform (not the real class): setters that keep the last value given.
package com.mojang.blaze3d.shaders;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class AbstractUniform {
    /** The last value set (a Float, Integer, float[], Vector3f or Matrix4f copy), or null. */
    public Object value;

    /** set(float) */
    public void m_5985_(float x) { value = x; }

    /** set(float, float) */
    public void m_7971_(float x, float y) { value = new float[]{x, y}; }

    /** set(int) */
    public void m_142617_(int x) { value = x; }

    /** set(Vector3f) */
    public void m_142276_(Vector3f v) { value = new Vector3f(v); }

    /** set(Matrix4f) */
    public void m_5679_(Matrix4f m) { value = new Matrix4f(m); }
}
