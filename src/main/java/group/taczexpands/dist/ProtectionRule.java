/*
 * Gson-mapped protection rule made of a key, a resistance and several behavior flags. Fields
 * absent from the JSON keep Java defaults: 0, false or null.
 */
package group.taczexpands.dist;

import com.google.gson.annotations.SerializedName;

public class ProtectionRule {
    @SerializedName("key")
    public String key;
    @SerializedName("resistance")
    public int resistance;
    @SerializedName("accumulate_damage")
    public boolean accumulateDamage;
    @SerializedName("deflectable")
    public boolean deflectable;
    @SerializedName("destroyable")
    public boolean destroyable;
    @SerializedName("bypass_global_destroy_limit")
    public boolean bypassGlobalDestroyLimit;
    @SerializedName("show_particle")
    public boolean showParticle;

    /**
     * bypassGlobalDestroyLimit is set to false here, which is the same as its Java default.
     */
    public ProtectionRule() {
        bypassGlobalDestroyLimit = false;
    }
}
