// Stand-in for Minecraft's VertexSorting (not the real interface): named sort orders; nothing is sorted.
package com.mojang.blaze3d.vertex;

public interface VertexSorting {
    VertexSorting f_276450_ = () -> "DISTANCE_TO_ORIGIN";
    VertexSorting f_276633_ = () -> "ORTHOGRAPHIC_Z";

    String name();
}
