// Stand-in for Forge's ModLoadingContext (not the real class): the mod being loaded (set by the host) and its config registration.
package net.minecraftforge.fml;

import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private ModContainer activeContainer;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** As in Forge: outside a mod's loading the "minecraft" container is active. */
    public ModContainer getActiveContainer() {
        return activeContainer != null ? activeContainer : ModList.get().getModContainerById("minecraft").orElseThrow();
    }

    /** Stand-in setter: the host makes a mod's container active while it constructs the mod. */
    public void setActiveContainer(ModContainer container) {
        this.activeContainer = container;
    }

    public String getActiveNamespace() {
        return getActiveContainer().getModId();
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) {
        getActiveContainer().addConfig(new ModConfig(type, spec, getActiveContainer()));
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec, String fileName) {
        getActiveContainer().addConfig(new ModConfig(type, spec, getActiveContainer(), fileName));
    }
}
