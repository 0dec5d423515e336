// Stand-in for the gun mod's AttachmentDataUtils (not the real class): magazine size from the gun data and the extended-mag level stored with the attachment.
package com.tacz.guns.util;

import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class AttachmentDataUtils {
    /** Int key in an installed extended-mag attachment's tag; 0 or absent means no extension. */
    public static final String EXTENDED_MAG_LEVEL_TAG = "ExtendedMagLevel";

    private AttachmentDataUtils() {
    }

    public static int getAmmoCountWithAttachment(ItemStack gunItem, GunData gunData) {
        int base = gunData.getAmmoAmount();
        IGun gun = IGun.getIGunOrNull(gunItem);
        if (gun == null) {
            return base;
        }
        CompoundTag mag = gun.getAttachmentTag(gunItem, AttachmentType.EXTENDED_MAG);
        int level = mag == null ? 0 : mag.m_128451_(EXTENDED_MAG_LEVEL_TAG);
        int[] extended = gunData.getExtendedMagAmmoAmount();
        if (level <= 0 || extended == null || extended.length == 0) {
            return base;
        }
        return extended[Math.min(level, extended.length) - 1];
    }
}
