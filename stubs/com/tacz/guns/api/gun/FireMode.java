// Stand-in for the gun mod's FireMode (not the real enum): the fire modes a gun can be set to.
package com.tacz.guns.api.gun;

public enum FireMode {
    AUTO,
    SEMI,
    BURST,
    UNKNOWN
}
