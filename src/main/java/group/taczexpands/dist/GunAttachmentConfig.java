/*
 * Gson-bound attachment options; the field initializers hold the values kept when a key is
 * missing, since Gson fills an object made with the no-argument constructor.
 */
package group.taczexpands.dist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GunAttachmentConfig {
    @SerializedName("switch_ammo_condition")
    public AmmoCondition switchAmmoCondition = AmmoCondition.DEFAULT;
    @SerializedName("thermal_imaging")
    public boolean thermalImaging = false;
    @SerializedName("night_vision")
    public boolean nightVision = false;
    /**
     * A boxed Boolean left at null tells an absent key apart from an explicit false.
     */
    @SerializedName("advanced_rendering")
    public Boolean advancedRendering = null;
    @SerializedName("monochrome")
    public boolean monochrome = false;
    @SerializedName("ammo_types")
    public List<AttachmentRef> ammoTypes = null;
    @SerializedName("flashlight")
    public FlashlightConfig flashlight = new FlashlightConfig();
    @SerializedName("under_barrel")
    public GunDisplayConfig underBarrel = null;

}
