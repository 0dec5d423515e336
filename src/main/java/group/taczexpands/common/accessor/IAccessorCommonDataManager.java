/*
 * Lookups of ammo entries and gun reference tables by id on the common data manager. The static
 * helpers cast an ICommonResourceProvider to this interface, so the provider passed in must
 * implement it or a ClassCastException follows.
 */
package group.taczexpands.common.accessor;

import com.tacz.guns.resource.ICommonResourceProvider;

import group.taczexpands.dist.AttachmentRef;
import group.taczexpands.dist.ReferenceTable;

import net.minecraft.resources.ResourceLocation;

public interface IAccessorCommonDataManager {

    AttachmentRef getAmmoEntry(final ResourceLocation ammoId);

    ReferenceTable getGunInfo(final ResourceLocation gunId);

    static AttachmentRef getAmmoEntryFrom(ICommonResourceProvider instance, ResourceLocation ammoId) {
        return ((IAccessorCommonDataManager)instance).getAmmoEntry(ammoId);
    }

    static ReferenceTable getGunInfoFrom(ICommonResourceProvider instance, ResourceLocation gunId) {
        return ((IAccessorCommonDataManager)instance).getGunInfo(gunId);
    }

}
