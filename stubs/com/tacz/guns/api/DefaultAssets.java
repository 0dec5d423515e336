// Stand-in for the gun mod's DefaultAssets (not the real class): well-known ids. Callers compare some with ==, so these instances are the ones returned for "empty".
package com.tacz.guns.api;

import net.minecraft.resources.ResourceLocation;

public final class DefaultAssets {
    public static final ResourceLocation EMPTY_GUN_ID = new ResourceLocation("tacz", "empty");
    public static final ResourceLocation EMPTY_ATTACHMENT_ID = new ResourceLocation("tacz", "empty");
    public static final ResourceLocation EMPTY_AMMO_ID = new ResourceLocation("tacz", "empty");
    public static final ResourceLocation DEFAULT_GUN_DISPLAY_ID = new ResourceLocation("tacz", "default_gun_display");

    private DefaultAssets() {
    }
}
