// Stand-in for Minecraft's TextureAtlas (not the real class): a named atlas texture.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas extends AbstractTexture {
    public static final ResourceLocation f_118259_ = new ResourceLocation("textures/atlas/blocks.png"); // LOCATION_BLOCKS
    private final ResourceLocation location;

    public TextureAtlas(ResourceLocation location) { this.location = location; }

    /** location */
    public ResourceLocation m_118330_() { return location; }
}
