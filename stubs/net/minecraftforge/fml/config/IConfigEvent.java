// Stand-in for Forge's IConfigEvent (not the real class): a config loading/reloading event; ModConfig.fireEvent posts it.
package net.minecraftforge.fml.config;

import net.minecraftforge.fml.event.config.ModConfigEvent;

public interface IConfigEvent {
    static IConfigEvent loading(ModConfig modConfig) {
        return new ModConfigEvent.Loading(modConfig);
    }

    static IConfigEvent reloading(ModConfig modConfig) {
        return new ModConfigEvent.Reloading(modConfig);
    }

    ModConfig getConfig();
}
