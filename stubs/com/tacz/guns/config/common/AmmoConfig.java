// Stand-in for the gun mod's common AmmoConfig (not the real class): the ammo options the callers read.
package com.tacz.guns.config.common;

import net.minecraftforge.common.ForgeConfigSpec;

public final class AmmoConfig {
    public static final ForgeConfigSpec.DoubleValue GLOBAL_BULLET_SPEED_MODIFIER;
    public static final ForgeConfigSpec SPEC;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("ammo");
        GLOBAL_BULLET_SPEED_MODIFIER = builder.defineInRange("GlobalBulletSpeedModifier", 1.0, 0.0, Double.MAX_VALUE);
        builder.pop();
        SPEC = builder.build();
    }

    private AmmoConfig() {
    }
}
