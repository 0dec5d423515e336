// Stand-in for the gun mod's GunProperties (not the real class): keys of the attachment cache property.
package com.tacz.guns.api;

public final class GunProperties {
    public static final String AMMO_SPEED = "ammo_speed";
    public static final String SILENCE = "silence";

    private GunProperties() {
    }
}
