// Stand-in for the gun mod's InaccuracyType (not the real enum): the shooter stances a gun's inaccuracy is given for.
package com.tacz.guns.resource.pojo.data.gun;

public enum InaccuracyType {
    STAND,
    MOVE,
    SNEAK,
    LIE,
    AIM
}
