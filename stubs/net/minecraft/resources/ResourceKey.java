// Stand-in for Minecraft's ResourceKey (not the real class): a registry name plus an id; equal keys are the same object.
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;

public class ResourceKey<T> {
    /**
     * This plain map holds every key ever made and never drops one. Minecraft's table holds its
     * keys weakly, but in both, equal registry and location pairs give the same object.
     */
    private static final Map<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();

    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    /** create */
    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation location) {
        return m_135790_(registryKey.location, location);
    }

    /** createRegistryKey */
    public static <T> ResourceKey<Registry<T>> m_135788_(ResourceLocation location) {
        return m_135790_(new ResourceLocation("root"), location);
    }

    @SuppressWarnings("unchecked")
    private static <T> ResourceKey<T> m_135790_(ResourceLocation registryName, ResourceLocation location) {
        return (ResourceKey<T>) VALUES.computeIfAbsent(registryName + "@" + location, k -> new ResourceKey<>(registryName, location));
    }

    /** location */
    public ResourceLocation m_135782_() { return location; }

    /** registry */
    public ResourceLocation m_211136_() { return registryName; }

    /** isFor */
    public boolean m_135783_(ResourceKey<? extends Registry<?>> registryKey) { return registryName.equals(registryKey.m_135782_()); }

    @Override
    public String toString() { return "ResourceKey[" + registryName + " / " + location + "]"; }
}
