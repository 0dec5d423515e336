// Stand-in for the gun mod's AttachmentType (not the real enum): attachment slots, NONE first; callers iterate in this order.
package com.tacz.guns.api.item.attachment;

public enum AttachmentType {
    NONE,
    SCOPE,
    MUZZLE,
    STOCK,
    GRIP,
    LASER,
    EXTENDED_MAG
}
