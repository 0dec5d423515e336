/*
 * Shield settings that Gson reads from JSON under snake_case names. The constructor defaults stay
 * in place for any key the JSON leaves out. These are a blocking angle of 90, blocking under
 * AimState.ALWAYS, a cooldown of 100, and one point each of base and extra durability damage.
 */
package group.taczexpands.dist;

import com.google.gson.annotations.SerializedName;

public class ShieldConfig {
    @SerializedName(value = "blocking_angle")
    public float blockingAngle;
    @SerializedName(value = "blocking_condition")
    public AimState blockingCondition;
    @SerializedName(value = "can_be_disabled_by_axes")
    public boolean canBeDisabledByAxes;
    @SerializedName(value = "blocking_power")
    public float blockingPower;
    @SerializedName(value = "cooldown")
    public int cooldown;
    @SerializedName(value = "base_durability_damage")
    public int baseDurabilityDamage;
    @SerializedName(value = "extra_durability_damage_on_blocked")
    public int extraDurabilityDamageOnBlocked;

    public ShieldConfig() {
        this.blockingAngle = 90.0f;
        this.blockingCondition = AimState.ALWAYS;
        this.canBeDisabledByAxes = true;
        this.blockingPower = 1.0f;
        this.cooldown = 100;
        this.baseDurabilityDamage = 1;
        this.extraDurabilityDamageOnBlocked = 1;
    }
}
