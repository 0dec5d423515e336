// Stand-in for the gun mod's ModDamageTypes (not the real class): the resource key of the bullet damage type.
package com.tacz.guns.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class ModDamageTypes {
    public static final ResourceKey<DamageType> BULLET = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("tacz", "bullet"));

    private ModDamageTypes() {
    }
}
