// Stand-in for the gun mod's ModSounds (not the real class): the generic gun sound event.
package com.tacz.guns.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(new ResourceLocation("minecraft", "sound_event"), "tacz");

    public static final RegistryObject<SoundEvent> GUN = SOUNDS.register("gun", () -> SoundEvent.m_262824_(new ResourceLocation("tacz", "gun")));

    private ModSounds() {
    }
}
