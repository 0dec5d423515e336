// Stand-in for Forge's ForgeRegistry (not the real class): a plain ordered map of registered entries; the host fills it.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<String, ResourceLocation> keysByText = new LinkedHashMap<>();
    private final Map<String, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keyOf = new IdentityHashMap<>();

    public ForgeRegistry(ResourceLocation name) {
        this.name = name;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return name;
    }

    @Override
    public void register(String key, V value) {
        // A key without a namespace goes under minecraft here, while Forge prefixes the namespace
        // of the mod that is loading.
        register(new ResourceLocation(key.contains(":") ? key : "minecraft:" + key), value);
    }

    // keyed by the text form so lookups don't depend on ResourceLocation.equals
    @Override
    public synchronized void register(ResourceLocation key, V value) {
        String k = key.toString();
        if (byKey.containsKey(k)) throw new IllegalStateException("Duplicate registration " + k + " in " + name);
        keysByText.put(k, key);
        byKey.put(k, value);
        keyOf.put(value, key);
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        return byKey.containsKey(key.toString());
    }

    @Override
    public boolean containsValue(V value) {
        return keyOf.containsKey(value);
    }

    @Override
    public boolean isEmpty() {
        return byKey.isEmpty();
    }

    @Override
    public V getValue(ResourceLocation key) {
        // An unknown key gives null here; Forge returns the registry's default value, such as air,
        // where one is set.
        return byKey.get(key.toString());
    }

    @Override
    public ResourceLocation getKey(V value) {
        return keyOf.get(value);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(new java.util.LinkedHashSet<>(keysByText.values()));
    }

    @Override
    public Collection<V> getValues() {
        return Collections.unmodifiableCollection(byKey.values());
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }
}
