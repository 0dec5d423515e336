// Stand-in for Minecraft's EntityType (not the real class): a factory, size and category; its holder carries the
// registry key and tags.
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final String name;
    // The registry binds the key and tags of this holder (Holder.Reference#bindKey / bindTags).
    private final Holder.Reference<EntityType<?>> builtInRegistryHolder = new Holder.Reference<>(null, this);

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, String name) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.name = name;
    }

    /** create(Level): a new entity of this type (not yet added to the level) */
    public T m_20615_(Level level) { return factory.m_20721_(this, level); }
    /** getDimensions */
    public EntityDimensions m_20680_() { return dimensions; }
    /** getWidth */
    public float m_20678_() { return dimensions.f_20377_; }
    /** getHeight */
    public float m_20679_() { return dimensions.f_20378_; }
    /** getCategory */
    public MobCategory m_20674_() { return category; }
    /** is(TagKey) */
    public boolean m_204039_(TagKey<EntityType<?>> tag) { return builtInRegistryHolder.m_203656_(tag); }
    /** builtInRegistryHolder */
    public Holder.Reference<EntityType<?>> m_204041_() { return builtInRegistryHolder; }
    /** toShortString */
    public String toShortString() { return name; }

    @Override
    public String toString() { return "EntityType{" + name + "}"; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        /** create */
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6f, 1.8f);

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }
        /** sized */
        public Builder<T> m_20699_(float width, float height) {
            this.dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }
        /** clientTrackingRange */
        public Builder<T> m_20702_(int range) { return this; }
        /** updateInterval */
        public Builder<T> m_20717_(int interval) { return this; }
        /** build */
        public EntityType<T> m_20712_(String name) { return new EntityType<>(factory, category, dimensions, name); }
    }
}
