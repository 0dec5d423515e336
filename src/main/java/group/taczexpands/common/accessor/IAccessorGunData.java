/*
 * Works out which ammo a gun stack uses and what that ammo changes by merging ammo entries
 * (AttachmentRef) from the stack's attachments with those in the gun's GunOptionsConfig.
 * getAllAmmoEntries builds the merged list and findAmmoEntry searches it. getCurrentAmmoEntry
 * picks the selected entry and getInfinityAmmoEntry the base-overriding one. The amount, magazine
 * and bullet methods then fall back in a fixed order: selected entry, then overriding entry, then
 * the GunData's own values. GunData objects must implement this interface for getGunExtraOf's
 * cast.
 */
package group.taczexpands.common.accessor;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.resource.pojo.data.gun.BulletData;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import group.taczexpands.dist.AmmoCondition;
import group.taczexpands.dist.AttachmentRef;
import group.taczexpands.dist.GunAttachmentConfig;
import group.taczexpands.dist.GunOptionsConfig;
import group.taczexpands.dist.GunTagHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IAccessorGunData {

    GunOptionsConfig getGunExtra();

    static GunOptionsConfig getGunExtraOf(GunData data) {
        return ((IAccessorGunData) data).getGunExtra();
    }

    /**
     * Returns null when the stack holds no IGun, the gun id has no common index, or the index
     * carries no GunData.
     */
    static GunData getGunDataFromStack(ItemStack gunItem) {
        var gun = IGun.getIGunOrNull(gunItem);
        if (gun == null) return null;

        var gunIndexOpt = TimelessAPI.getCommonGunIndex(gun.getGunId(gunItem));
        var index = gunIndexOpt.orElse(null);
        if (index == null || index.getGunData() == null) return null;

        return index.getGunData();
    }

    /**
     * Uses the same lookup chain as getGunDataFromStack, then reads the extra options from the
     * GunData it finds.
     */
    static GunOptionsConfig getGunExtraFromStack(ItemStack gunItem) {
        var gun = IGun.getIGunOrNull(gunItem);
        if (gun == null) return null;

        var gunIndexOpt = TimelessAPI.getCommonGunIndex(gun.getGunId(gunItem));
        var index = gunIndexOpt.orElse(null);
        if (index == null || index.getGunData() == null) return null;

        return getGunExtraOf(index.getGunData());
    }

    /**
     * An id is compatible if it is the gun's base ammo and no overriding entry applies, or if any
     * merged entry names it, overriding entries included. Example: base ammo A and an overriding
     * entry B: B is accepted, and A only if another entry names it.
     */
    static boolean isAmmoCompatible(GunData data, final ItemStack gunItem, ResourceLocation ammoId) {
        if (ammoId == null) {
            return false;
        }

        if (getInfinityAmmoEntry(data, gunItem) == null) {
            if (data.getAmmoId().equals(ammoId))
                return true;
        }

        if (findAmmoEntry(data, gunItem, ammoId, true) != null)
            return true;

        return false;
    }

    /**
     * Returns the first entry whose ammo id equals ammoId; attachment lists come before the gun's
     * own list, so an attachment's entry wins over a gun entry for the same ammo.
     */
    static AttachmentRef findAmmoEntry(GunData data, final ItemStack gunItem, ResourceLocation ammoId, boolean ignoreFlag) {
        if (ammoId == null) {
            return null;
        }

        List<AttachmentRef> allAmmoEntries = getAllAmmoEntries(data, gunItem);
        if (allAmmoEntries == null) {
            return null;
        }

        // entries that override the base ammo only match when ignoreFlag is set
        return allAmmoEntries.stream()
                .filter(entry -> entry.getAmmo().equals(ammoId)
                        && (!entry.isOverrideGunBaseAmmo() || (entry.isOverrideGunBaseAmmo() && ignoreFlag)))
                .findFirst().orElse(null);
    }

    /**
     * Puts the attachments' ammoTypes lists in AttachmentType order, then the gun's own list, and
     * flattens them: a slot giving [A] and a gun giving [B, C] yields [A, B, C]. Null lists are
     * skipped.
     */
    static List<AttachmentRef> getAllAmmoEntries(GunData data, final ItemStack gunItem) {
        final ArrayList<List<AttachmentRef>> extraAmmoTypesList = IAccessorAttachmentData.getAttachmentDataList(gunItem)
                .stream()
                .map(e -> e.ammoTypes)
                .filter(Objects::nonNull)
                .collect(Collectors.toCollection(ArrayList::new));

        var gunExtraData = getGunExtraOf(data);
        if (gunExtraData != null && gunExtraData.ammoTypes != null) {
            extraAmmoTypesList.add(gunExtraData.ammoTypes);
        }

        return extraAmmoTypesList.stream().flatMap(Collection::stream).toList();
    }

    /**
     * Picks the condition with the highest ordinal, so the enum's declaration order is the
     * ranking; NONE comes back only when no attachment resolves and the gun has no extra options.
     */
    static AmmoCondition getHighestTier(GunData data, final ItemStack gunItem) {
        final ArrayList<AmmoCondition> conditions = IAccessorAttachmentData.getAttachmentDataList(gunItem)
                .stream()
                .map(e -> e.switchAmmoCondition)
                .collect(Collectors.toCollection(ArrayList::new));

        var gunExtraData = getGunExtraOf(data);
        if (gunExtraData != null) {
            conditions.add(gunExtraData.switchAmmoCondition);
        }

        return conditions.stream().max(Comparator.comparingInt(AmmoCondition::ordinal))
                .orElse(AmmoCondition.NONE);
    }

    /**
     * Finds the entry for the ammo id that GunTagHelper reads from the stack; ignoreFlag is false,
     * so an overriding entry is never returned as the current one.
     */
    static AttachmentRef getCurrentAmmoEntry(GunData data, final ItemStack gunItem) {
        if (gunItem == null) {
            return null;
        }
        ResourceLocation ammoId = GunTagHelper.INSTANCE.getSelectedAmmoId(gunItem);

        return findAmmoEntry(data, gunItem, ammoId, false);
    }

    /**
     * Returns the first entry that overrides the gun's base ammo, unless isFlagOne holds for the
     * stack, in which case no overriding entry applies.
     */
    static AttachmentRef getInfinityAmmoEntry(GunData data, final ItemStack gunItem) {
        if (gunItem == null) return null;

        if (GunTagHelper.INSTANCE.isFlagOne(gunItem)) return null;

        return getAllAmmoEntries(data, gunItem).stream()
                .filter(AttachmentRef::isOverrideGunBaseAmmo)
                .findFirst().orElse(null);
    }

    static AttachmentRef getAmmoEntryOrFallback(GunData data, final ItemStack gunItem) {
        AttachmentRef defn = getCurrentAmmoEntry(data, gunItem);
        if (defn != null) return defn;

        return getInfinityAmmoEntry(data, gunItem);
    }

    /**
     * Unlike the amount and bullet methods, this takes the selected entry's ammo even when that
     * entry is marked inherit.
     */
    static ResourceLocation getCurrentAmmoId(GunData data, final ItemStack gunItem) {
        AttachmentRef defn = getCurrentAmmoEntry(data, gunItem);
        if (defn == null) {
            defn = getInfinityAmmoEntry(data, gunItem);
            return defn != null ? defn.getAmmo() : data.getAmmoId();
        }

        return defn.getAmmo();
    }

    /**
     * An inherit entry gives no count of its own, so the count comes from the overriding entry, or
     * from the gun's base amount when there is none. Example: inherit selected entry, no
     * overriding entry, base 30: returns 30.
     */
    static int getCurrentAmmoAmount(GunData data, final ItemStack gunItem) {
        AttachmentRef defn = getCurrentAmmoEntry(data, gunItem);

        if (defn != null && !defn.isInherit()) {
            return defn.getAmmoAmount();
        } else {
            defn = getInfinityAmmoEntry(data, gunItem);
            return defn != null ? defn.getAmmoAmount() : data.getAmmoAmount();
        }
    }

    /**
     * Follows the same chain as getCurrentAmmoAmount and returns the extended magazine amounts of
     * whichever source wins.
     */
    static int[] getExtendedMagAmmoAmounts(GunData data, final ItemStack gunItem) {
        AttachmentRef defn = getCurrentAmmoEntry(data, gunItem);

        if (defn != null && !defn.isInherit()) {
            return defn.getExtendedMagAmmoAmount();
        } else {
            defn = getInfinityAmmoEntry(data, gunItem);
            return defn != null ? defn.getExtendedMagAmmoAmount() : data.getExtendedMagAmmoAmount();
        }
    }

    /**
     * Same chain for bullet data: a non-inherit selected entry supplies its bullet, otherwise the
     * overriding entry does, otherwise the GunData's own.
     */
    static BulletData getBulletDataOrFallback(GunData data, final ItemStack gunItem){
        var ammoEntry = getCurrentAmmoEntry(data, gunItem);
        if (ammoEntry == null || ammoEntry.isInherit()) {
            ammoEntry = getInfinityAmmoEntry(data, gunItem);

            if (ammoEntry == null) return data.getBulletData();
        }

        return ammoEntry.getBullet();
    }

}
