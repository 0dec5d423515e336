// Stand-in for Minecraft's Holder (not the real interface): a value with an optional registry key and a set of tags.
package net.minecraft.core;

import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    /** value */
    T m_203334_();
    /** unwrapKey */
    Optional<ResourceKey<T>> m_203543_();
    /** is(TagKey) */
    boolean m_203656_(TagKey<T> tag);

    /** is(ResourceLocation) */
    default boolean m_203373_(ResourceLocation location) {
        return m_203543_().map(k -> k.m_135782_().equals(location)).orElse(false);
    }
    /** is(ResourceKey) */
    default boolean m_203565_(ResourceKey<T> key) { return m_203543_().map(k -> k == key).orElse(false); }

    default T value() { return m_203334_(); }
    default Optional<ResourceKey<T>> unwrapKey() { return m_203543_(); }

    /** direct */
    static <T> Holder<T> m_205709_(T value) { return new Reference<>(null, value); }

    /** A registered value: key and tags are bound by the registry (or the host). */
    class Reference<T> implements Holder<T> {
        /**
         * Stays null for values made by m_205709_, which returns this class, unlike Minecraft,
         * whose direct holders are a separate Direct type.
         */
        private ResourceKey<T> key;
        private T value;
        private final Set<TagKey<T>> tags = new HashSet<>();

        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }

        /** key */
        public ResourceKey<T> m_205785_() {
            if (key == null) throw new IllegalStateException("Trying to access unbound value '" + value + "' from registry");
            return key;
        }
        public ResourceKey<T> key() { return m_205785_(); }

        public void bindKey(ResourceKey<T> key) { this.key = key; }
        public void bindValue(T value) { this.value = value; }
        public void bindTags(Collection<TagKey<T>> tags) { this.tags.clear(); this.tags.addAll(tags); }
        /** tags */
        public java.util.stream.Stream<TagKey<T>> m_203616_() { return tags.stream(); }

        /**
         * Returns null while no value is bound, unlike Minecraft, whose Reference.value throws
         * IllegalStateException for an unbound value.
         */
        @Override public T m_203334_() { return value; }
        @Override public Optional<ResourceKey<T>> m_203543_() { return Optional.ofNullable(key); }
        @Override public boolean m_203656_(TagKey<T> tag) { return tags.contains(tag); }

        @Override
        public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
