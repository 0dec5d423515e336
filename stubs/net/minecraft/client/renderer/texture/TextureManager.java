// Stand-in for Minecraft's TextureManager (not the real class): textures by location, made on first request.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();

    /** getTexture: registers an empty texture for a location never seen */
    public AbstractTexture m_118506_(ResourceLocation location) {
        return byPath.computeIfAbsent(location, l -> new AbstractTexture() { });
    }

    /** register */
    public void m_118495_(ResourceLocation location, AbstractTexture texture) { byPath.put(location, texture); }
}
