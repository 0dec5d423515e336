// Stand-in for Forge's DeferredRegister (not the real class): keeps a mod's named entry factories; entries are made at RegisterEvent or on first get().
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final String modid;
    private final IForgeRegistry<T> registry;
    private final List<RegistryObject<T>> entries = new ArrayList<>();

    private DeferredRegister(String modid, IForgeRegistry<T> registry) {
        this.modid = modid;
        this.registry = registry;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(modid, registry);
    }

    /** A vanilla registry that has no Forge registry here: entries are only kept by the register itself. */
    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(modid, null);
    }

    public static <B> DeferredRegister<B> create(ResourceLocation registryName, String modid) {
        return new DeferredRegister<>(modid, null);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        RegistryObject<I> obj = new RegistryObject<>(new ResourceLocation(modid, name), sup, registry);
        entries.add((RegistryObject<T>) (RegistryObject<?>) obj);
        return obj;
    }

    /** Makes all entries when RegisterEvent is posted on the given (mod) bus. */
    public void register(IEventBus bus) {
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, e -> entries.forEach(RegistryObject::get));
    }

    public Collection<RegistryObject<T>> getEntries() {
        return Collections.unmodifiableList(entries);
    }
}
