// Stand-in for Minecraft's TagKey (not the real record): a registry key plus a tag id, compared by value.
package net.minecraft.tags;

import java.util.Objects;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    /** create */
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        // This makes a new object on every call, where Minecraft interns tag keys so that equal
        // arguments give back the same instance.
        return new TagKey<>(registry, location);
    }

    /** registry */
    public ResourceKey<? extends Registry<T>> f_203867_() { return registry; }
    /** location */
    public ResourceLocation f_203868_() { return location; }
    public ResourceKey<? extends Registry<T>> registry() { return registry; }
    public ResourceLocation location() { return location; }

    @Override
    public boolean equals(Object o) {
        return o instanceof TagKey<?> t && registry == t.registry && Objects.equals(location, t.location);
    }

    @Override
    public int hashCode() { return Objects.hash(registry, location); }

    @Override
    public String toString() { return "TagKey[" + registry.m_135782_() + " / " + location + "]"; }
}
