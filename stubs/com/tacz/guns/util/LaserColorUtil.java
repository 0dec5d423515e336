// Stand-in for the gun mod's LaserColorUtil (not the real class): a colour stored on the stack wins over the laser config's default colour.
package com.tacz.guns.util;

import com.tacz.guns.client.resource.pojo.display.LaserConfig;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class LaserColorUtil {
    public static final String LASER_COLOR_TAG = "LaserColor";

    private LaserColorUtil() {
    }

    public static int getLaserColor(ItemStack stack, LaserConfig config) {
        CompoundTag tag = stack == null ? null : stack.m_41783_();
        if (tag != null && tag.m_128441_(LASER_COLOR_TAG)) {
            return tag.m_128451_(LASER_COLOR_TAG);
        }
        return config.getDefaultColor();
    }

    public static void setLaserColor(ItemStack stack, int rgb) {
        stack.m_41784_().m_128405_(LASER_COLOR_TAG, rgb);
    }
}
