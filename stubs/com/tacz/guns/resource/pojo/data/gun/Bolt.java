// Stand-in for the gun mod's Bolt (not the real enum): the gun's bolt kind; an open-bolt gun keeps no round in the chamber.
package com.tacz.guns.resource.pojo.data.gun;

public enum Bolt {
    OPEN_BOLT,
    CLOSED_BOLT,
    MANUAL_ACTION
}
