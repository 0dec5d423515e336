/*
 * Gson-mapped holder for a list of protection rules. When the list is absent it can come from
 * another entry named by a resource location. getTable returns the local list if one exists, and
 * otherwise looks up the referenced entry through the common data manager accessor.
 */
package group.taczexpands.dist;

import com.google.gson.annotations.SerializedName;
import com.tacz.guns.resource.CommonAssetsManager;

import group.taczexpands.common.accessor.IAccessorCommonDataManager;

import java.util.List;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public class ReferenceTable {
    @SerializedName("table")
    private List<ProtectionRule> table;
    @SerializedName("reference")
    private ResourceLocation reference;
    /**
     * Transient, so Gson neither reads nor writes it, and it stays null unless code assigns it.
     */
    @Nullable
    public transient Function transformer;

    public List<ProtectionRule> getTable() {
        // Example: with no local table and no reference, resolveReference returns this object,
        // whose table is null, so the result is an empty list.
        List<ProtectionRule> localTable = this.table;
        if (localTable != null) {
            return localTable;
        } else {
            // Follows only one level: it reads the referenced entry's table field directly, not
            // its getTable, so that entry's own reference is not followed.
            List<ProtectionRule> referenceTable = this.resolveReference().table;
            return referenceTable != null ? referenceTable : List.of();
        }
    }

    private ReferenceTable resolveReference() {
        return this.reference != null
                ? IAccessorCommonDataManager.getGunInfoFrom(CommonAssetsManager.get(), this.reference)
                : this;
    }

    public ReferenceTable() {
        this.reference = null;
        this.table = null;
        this.transformer = null;
    }
}
