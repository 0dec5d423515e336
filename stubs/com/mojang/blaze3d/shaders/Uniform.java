// Stand-in for Minecraft's Uniform (not the real class): a named AbstractUniform.
package com.mojang.blaze3d.shaders;

public class Uniform extends AbstractUniform {
    private final String name;

    public Uniform(String name) { this.name = name; }

    /** getName */
    public String m_85599_() { return name; }
}
