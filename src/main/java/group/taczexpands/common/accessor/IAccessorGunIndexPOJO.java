/*
 * Reads the allowed attachment ids carried by a GunIndexPOJO, which must implement this interface
 * for the static helper's cast.
 */
package group.taczexpands.common.accessor;

import com.tacz.guns.resource.pojo.GunIndexPOJO;

import java.util.List;

public interface IAccessorGunIndexPOJO {

    List<String> getAllowedAttachmentIds();

    static List<String> getAllowedAttachmentIdsFrom(GunIndexPOJO data) {
        return ((IAccessorGunIndexPOJO) data).getAllowedAttachmentIds();
    }

}
