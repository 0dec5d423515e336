// Stand-in for the gun mod's AttachmentPropertyManager (not the real class): a registry of attachment modifiers; postChangeEvent takes the
// shooter's cache (a new one if none), posts AttachmentPropertyEvent on the Forge bus for listeners to edit it, and stores it on the shooter.
package com.tacz.guns.resource.modifier;

import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.event.common.AttachmentPropertyEvent;
import com.tacz.guns.api.modifier.IAttachmentModifier;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;

public final class AttachmentPropertyManager {
    private static final Map<String, IAttachmentModifier<?, ?>> MODIFIERS = new LinkedHashMap<>();
    private static int changeEventCount;

    private AttachmentPropertyManager() {
    }

    public static Map<String, IAttachmentModifier<?, ?>> getModifiers() {
        return MODIFIERS;
    }

    public static void registerModifier(String name, IAttachmentModifier<?, ?> modifier) {
        MODIFIERS.put(name, modifier);
    }

    public static void postChangeEvent(LivingEntity shooter, ItemStack gunItem) {
        IGunOperator.State state = IGunOperator.State.of(shooter);
        AttachmentCacheProperty cache = state.getCacheProperty();
        if (cache == null) {
            cache = new AttachmentCacheProperty();
        }
        MinecraftForge.EVENT_BUS.post(new AttachmentPropertyEvent(gunItem, cache));
        state.setCacheProperty(cache);
        changeEventCount++;
    }

    public static int getChangeEventCount() {
        return changeEventCount;
    }
}
