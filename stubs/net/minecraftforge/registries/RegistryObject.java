// Stand-in for Forge's RegistryObject (not the real class): a named entry of a DeferredRegister, created on first get() or at RegisterEvent.
package net.minecraftforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/**
 * On first get() this builds the value and registers it if the registry lacks the name; Forge's
 * get() throws until registration fills it.
 */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final Supplier<? extends T> factory;
    private final IForgeRegistry<? super T> registry;
    private T value;

    RegistryObject(ResourceLocation name, Supplier<? extends T> factory, IForgeRegistry<? super T> registry) {
        this.name = name;
        this.factory = factory;
        this.registry = registry;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized T get() {
        if (value == null) {
            value = factory.get();
            if (registry != null && !registry.containsKey(name)) ((IForgeRegistry<T>) registry).register(name, value);
        }
        return value;
    }

    public ResourceLocation getId() {
        return name;
    }

    public boolean isPresent() {
        return value != null;
    }

    public Optional<T> asOptional() {
        return Optional.ofNullable(value);
    }
}
