// Stand-in for the gun mod's client RenderConfig (not the real class): the render options the callers read.
package com.tacz.guns.config.client;

import net.minecraftforge.common.ForgeConfigSpec;

public final class RenderConfig {
    public static final ForgeConfigSpec.BooleanValue ENABLE_LASER_FADE_OUT;
    public static final ForgeConfigSpec SPEC;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("render");
        ENABLE_LASER_FADE_OUT = builder.define("EnableLaserFadeOut", true);
        builder.pop();
        SPEC = builder.build();
    }

    private RenderConfig() {
    }
}
