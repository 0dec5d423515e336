// Stand-in for Minecraft's RegistryAccess (not the real interface): the registries of a level, by registry key.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();

    /** registryOrThrow: a registry nobody filled yet is created empty on first use */
    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        return (Registry<E>) registries.computeIfAbsent(key, k -> new Registry<>((ResourceKey<? extends Registry<E>>) k));
    }

    /** registry: only registries that exist */
    @SuppressWarnings("unchecked")
    public <E> java.util.Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key) {
        return java.util.Optional.ofNullable((Registry<E>) registries.get(key));
    }
}
