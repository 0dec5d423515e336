/*
 * Holds camera shake settings read by Gson, with each field bound to the snake_case JSON key in
 * its annotation and keeping its initializer when that key is absent.
 */
package group.taczexpands.dist;

import com.google.gson.annotations.SerializedName;

public class CameraShakeConfig {
    @SerializedName("amplitude_x_rot")
    public float amplitudeXRot = 0.0f;

    @SerializedName("amplitude_y_rot")
    public float amplitudeYRot = 0.0f;

    @SerializedName("frequency_hz")
    public float frequencyHz = 0.5f;

    @SerializedName("phase_offset_x_rot")
    public Float phaseOffsetXRot = null;

    @SerializedName("phase_offset_y_rot")
    public Float phaseOffsetYRot = null;

    @SerializedName("randomness")
    public float randomness = 0.1f;

    @SerializedName("dynamic_phase_offset")
    public boolean dynamicPhaseOffset = ((0 ^ 0x4b687960) >>> 2 << 2 >>> 2 ^ 0x12da1e59) != 0;

    @SerializedName("delay")
    public long delay =0;
}
