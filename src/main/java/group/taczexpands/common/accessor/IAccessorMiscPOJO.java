/*
 * Visibility and lock flags shared by gun and attachment index POJOs. Both index classes must
 * implement this interface, since each static helper just casts its argument and reads the flag.
 */
package group.taczexpands.common.accessor;

import com.tacz.guns.resource.pojo.AttachmentIndexPOJO;
import com.tacz.guns.resource.pojo.GunIndexPOJO;

public interface IAccessorMiscPOJO {

    boolean isVisible();
    boolean isLocked();

    static boolean isAttachmentVisible(AttachmentIndexPOJO data) {
        return ((IAccessorMiscPOJO) data).isVisible();
    }

    static boolean isGunVisible(GunIndexPOJO data) {
        return ((IAccessorMiscPOJO) data).isVisible();
    }

    static boolean isAttachmentLocked(AttachmentIndexPOJO data) {
        return ((IAccessorMiscPOJO) data).isLocked();
    }

    static boolean isGunLocked(GunIndexPOJO data) {
        return ((IAccessorMiscPOJO) data).isLocked();
    }

}
