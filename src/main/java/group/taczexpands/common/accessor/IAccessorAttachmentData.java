/*
 * Resolves the extra GunAttachmentConfig attached to each loaded AttachmentData, for a gun stack
 * or for an attachment id. AttachmentData instances are expected to implement this interface at
 * runtime, and getAttachmentDataFrom relies on that through a cast. The other lookups funnel
 * through it after resolving an attachment id via TimelessAPI's common attachment index.
 * getAttachmentDataList walks every slot type of a gun, and findFirstEnabledAttachment builds on
 * that list to pick a flashlight.
 */
package group.taczexpands.common.accessor;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.init.ModItems;
import com.tacz.guns.item.ModernKineticGunItem;
import com.tacz.guns.resource.pojo.data.attachment.AttachmentData;

import group.taczexpands.dist.FlashlightConfig;
import group.taczexpands.dist.GunAttachmentConfig;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IAccessorAttachmentData {

    GunAttachmentConfig getRuntimeAttachmentData();

    static List<GunAttachmentConfig> getAttachmentDataList(ItemStack gunItem) {
        // Collects per-slot configs in AttachmentType declaration order, skipping NONE and slots
        // that resolve to nothing; the result is an unmodifiable list.
        return Arrays.stream(AttachmentType.values())
                .filter(type -> type != AttachmentType.NONE)
                .map(type -> getAttachmentData(gunItem, type))
                .filter(Objects::nonNull)
                .toList();
    }

    static GunAttachmentConfig getAttachmentData(final ItemStack gunItem, final AttachmentType type) {
        if (gunItem == null) return null;

        ModernKineticGunItem gunItemInstance = (ModernKineticGunItem)ModItems.MODERN_KINETIC_GUN.get();

        // Only stacks whose m_41720_ result is the very same registered modern kinetic gun
        // instance are resolved; any other stack yields null.
        if (gunItem.m_41720_() == gunItemInstance) {
            ResourceLocation attachmentId = gunItemInstance.getAttachmentId(gunItem, type);
            // fall back to the built-in attachment when the slot is empty
            if (attachmentId == DefaultAssets.EMPTY_ATTACHMENT_ID) {
                attachmentId = gunItemInstance.getBuiltInAttachmentId(gunItem, type);
            }

            // If the id has no common attachment index, the method falls through to null.
            var indexOpt = TimelessAPI.getCommonAttachmentIndex(attachmentId);
            if (indexOpt.isPresent()) {
                return getAttachmentDataFrom(indexOpt.get().getData());
            }
        }

        return null;
    }

    static GunAttachmentConfig getAttachmentDataById(final ResourceLocation attachmentId) {
        var indexOpt = TimelessAPI.getCommonAttachmentIndex(attachmentId);
        if (indexOpt.isPresent()) {
            return getAttachmentDataFrom(indexOpt.get().getData());
        }

        return null;
    }

    /**
     * The cast throws ClassCastException when data does not implement this interface, so every
     * AttachmentData passed here must carry it.
     */
    static GunAttachmentConfig getAttachmentDataFrom(AttachmentData data) {
        return ((IAccessorAttachmentData) data).getRuntimeAttachmentData();
    }

    /**
     * Returns the flashlight config of the first slot, in AttachmentType order, whose flashlight
     * is enabled, or null when none is.
     */
    static FlashlightConfig findFirstEnabledAttachment(final ItemStack gunItem) {
        return getAttachmentDataList(gunItem).stream().map(data -> data.flashlight).filter(fl -> fl.enable)
                .findFirst()
                .orElse(null);
    }

}
