// Stand-in for the gun mod's PreLoadModConfig (not the real class): a ModConfig the caller loads itself instead of leaving it to Forge's tracker.
package com.tacz.guns.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.config.ModConfig;

public class PreLoadModConfig extends ModConfig {
    public PreLoadModConfig(ModConfig.Type type, ForgeConfigSpec spec, ModContainer container, String fileName) {
        super(type, spec, container, fileName);
    }
}
