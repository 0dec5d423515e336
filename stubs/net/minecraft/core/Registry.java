// Stand-in for Minecraft's Registry (not the real interface): ids mapped to holders of values, in registration order.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /** key */
    public ResourceKey<? extends Registry<T>> m_123023_() { return key; }

    /** register(Registry, ResourceKey, value) */
    public static <T> T m_194579_(Registry<T> registry, ResourceKey<T> key, T value) {
        registry.register(key, value);
        return value;
    }

    /** Registers a value (or replaces the value under the same id) and returns its holder. */
    public Holder.Reference<T> register(ResourceKey<T> key, T value) {
        // Registering again under an id already present swaps the new value into the same holder,
        // unlike Minecraft, whose registries throw IllegalStateException for a duplicate key.
        Holder.Reference<T> holder = byLocation.get(key.m_135782_());
        if (holder == null) {
            holder = new Holder.Reference<>(key, value);
            byLocation.put(key.m_135782_(), holder);
        } else {
            byValue.remove(holder.m_203334_());
            holder.bindValue(value);
        }
        byValue.put(value, holder);
        return holder;
    }

    /** getHolder(ResourceKey) */
    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key) { return Optional.ofNullable(byLocation.get(key.m_135782_())); }
    /** get(ResourceLocation) */
    public T m_7745_(ResourceLocation location) {
        Holder.Reference<T> h = byLocation.get(location);
        return h == null ? null : h.m_203334_();
    }
    /** getKey(value) */
    public ResourceLocation m_7981_(T value) {
        Holder.Reference<T> h = byValue.get(value);
        return h == null ? null : h.m_205785_().m_135782_();
    }
    /** containsKey */
    public boolean m_7804_(ResourceLocation location) { return byLocation.containsKey(location); }
    /** wrapAsHolder */
    public Holder<T> m_263177_(T value) {
        Holder.Reference<T> h = byValue.get(value);
        return h != null ? h : Holder.m_205709_(value);
    }
    /** holders */
    public List<Holder.Reference<T>> m_203611_() { return new ArrayList<>(byLocation.values()); }

    @Override
    public java.util.Iterator<T> iterator() { return byLocation.values().stream().map(Holder.Reference::m_203334_).iterator(); }
}
