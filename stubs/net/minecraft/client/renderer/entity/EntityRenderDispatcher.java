// Stand-in for Minecraft's EntityRenderDispatcher (not the real class): finds the renderer for an entity's type.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private EntityRenderer<Entity> fallback;

    /** onResourceManagerReload: builds the renderers from the EntityRenderers registry */
    public void m_6213_(ResourceManager resourceManager) {
        Minecraft mc = Minecraft.m_91087_();
        renderers = EntityRenderers.m_174049_(new EntityRendererProvider.Context(this, mc.m_91291_(), resourceManager, mc.f_91062_));
    }

    /** getRenderer: the registered renderer of the entity's type, or a plain one that draws nothing */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        EntityRenderer<?> r = renderers.get(entity.m_6095_());
        if (r != null) return (EntityRenderer<? super T>) r;
        if (fallback == null) {
            Minecraft mc = Minecraft.m_91087_();
            fallback = new EntityRenderer<>(new EntityRendererProvider.Context(this, mc.m_91291_(), mc.m_91098_(), mc.f_91062_)) {
                @Override
                public ResourceLocation m_5478_(Entity e) { return null; }
            };
        }
        return fallback;
    }
}
