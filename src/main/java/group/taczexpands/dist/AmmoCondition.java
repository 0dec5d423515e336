package group.taczexpands.dist;

import com.google.gson.annotations.SerializedName;

/**
 * When the held gun may switch ammo type (switch_ammo_condition of GunOptionsConfig and
 * GunAttachmentConfig). IAccessorGunData.getHighestTier takes the constant with the highest
 * ordinal, so an explicit setting outranks DEFAULT and the more permissive setting wins;
 * GunReloadHandler refuses the switch for NOT_FULL when the magazine is full and for EMPTY when
 * a round is loaded. NONE is returned when there is no source at all.
 */
public enum AmmoCondition {
    @SerializedName("none")
    NONE,
    @SerializedName("default")
    DEFAULT,
    @SerializedName("empty")
    EMPTY,
    @SerializedName("not_full")
    NOT_FULL,
    @SerializedName("always")
    ALWAYS
}
