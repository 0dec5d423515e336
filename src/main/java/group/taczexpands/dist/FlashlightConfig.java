/*
 * Gson-bound flashlight settings: off by default, with range 128, angle 30 and luminance 8 kept
 * when the JSON leaves a key out.
 */
package group.taczexpands.dist;

import com.google.gson.annotations.SerializedName;

public class FlashlightConfig {
    @SerializedName("enable")
    public boolean enable = false;
    @SerializedName("range")
    public float range = 128F;
    @SerializedName("angle")
    public float angle = 30F;
    @SerializedName("luminance")
    public float luminance = 8F;
}
