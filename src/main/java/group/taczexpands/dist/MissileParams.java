/*
 * Missile configuration read from JSON through Gson's SerializedName keys, covering guidance, TV
 * overlay and rotation, flight profile, propulsion, fuzing, jamming, targeting and lock-on. The
 * no-argument constructor gives every field a default, so keys missing from the JSON keep those
 * values when Gson builds the object through it. The overlay texture default comes from a static
 * string table filled in the static initializer. An optional calculator function sits alongside
 * the data but is not serialized.
 */
package group.taczexpands.dist;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import javax.annotation.Nullable;

public class MissileParams {
    /**
     * Filled by the static initializer, which runs before any constructor, so texts[0] is already
     * set when tvOverlayTexture receives its default.
     */
    private static String[] texts;
    @SerializedName("is_missile")
    public boolean isMissile;
    @SerializedName("guidance_type")
    public GuidanceType guidanceType;
    @SerializedName("guidance_stability")
    public float guidanceStability;
    @SerializedName("guidance_delay")
    public int guidanceDelay;
    @SerializedName("tv_overlay_texture")
    public String tvOverlayTexture;
    @SerializedName("tv_rotation_lock")
    public boolean tvRotationLock;
    @SerializedName("tv_rotation_clamp")
    public boolean tvRotationClamp;
    @SerializedName("tv_rotation_clamp_modifier")
    public float tvRotationClampModifier;
    @SerializedName("flight_profile_type")
    public FlightProfileType flightProfileType;
    @SerializedName("height_offset")
    public float heightOffset;
    @SerializedName("climb_distance")
    public float climbDistance;
    @SerializedName("ascent_angle")
    public int ascentAngle;
    @SerializedName("strike_angle")
    public int strikeAngle;
    @SerializedName("navigation_gain")
    public float navigationGain;
    @SerializedName("acceleration_limit")
    public float accelerationLimit;
    @SerializedName("max_speed")
    public float maxSpeed;
    @SerializedName("min_input")
    public float minInput;
    @SerializedName("thrust")
    public float thrust;
    @SerializedName("fuel")
    public int fuel;
    @SerializedName("max_off_axis_angle_on_guidance")
    public int maxOffAxisAngleOnGuidance;
    @SerializedName("proximity_fuze_range")
    public float proximityFuzeRange;
    @SerializedName("jammable_angle")
    public int jammableAngle;
    @SerializedName("max_jammable_distance")
    public float maxJammableDistance;
    /**
     * Defaults to an empty mutable list rather than null, so an object built without this key can
     * be iterated or added to without a null check.
     */
    @SerializedName("targetable_entity_types")
    public List<String> targetableEntityTypes;
    @SerializedName("is_simple_locking")
    public boolean isSimpleLocking;
    @SerializedName("must_locking")
    public boolean mustLocking;
    @SerializedName("locking_time")
    public int lockingTime;
    @SerializedName("locking_remaining_time")
    public int lockingRemainingTime;
    @SerializedName("max_locking_distance")
    public float maxLockingDistance;
    @SerializedName("max_off_axis_angle_on_locking")
    public int maxOffAxisAngleOnLocking;
    @Nullable
    public transient BiFunction calculator;

    public MissileParams() {
        this.isMissile = false;
        this.guidanceType = GuidanceType.DEFAULT;
        this.guidanceStability = 0.0F;
        this.guidanceDelay = 20;
        this.tvOverlayTexture = texts[0];
        this.tvRotationLock = false;
        this.tvRotationClamp = false;
        this.tvRotationClampModifier = 4.0F;
        this.flightProfileType = FlightProfileType.DEFAULT;
        this.heightOffset = 0.0F;
        this.climbDistance = 32.0F;
        this.ascentAngle = 75;
        this.strikeAngle = 25;
        this.navigationGain = 1.0F;
        this.maxSpeed = 10.0F;
        this.minInput = 0.1F;
        this.thrust = 1.0F;
        this.fuel = 200;
        this.accelerationLimit = 2.0F;
        this.proximityFuzeRange = 0.0F;
        this.targetableEntityTypes = new ArrayList<>();
        this.isSimpleLocking = true;
        this.mustLocking = false;
        this.lockingTime = 20;
        this.lockingRemainingTime = 0;
        this.maxLockingDistance = 256.0F;
        this.jammableAngle = 30;
        this.maxJammableDistance = 128.0F;
        this.maxOffAxisAngleOnLocking = 15;
        this.maxOffAxisAngleOnGuidance = 90;
        this.calculator = null;
    }

    private static void initTexts() {
        // The table holds a single entry, produced once when the class loads.
        texts = new String[]{StringDecryptor.decrypt("", -857341867)};
    }

    static {
        initTexts();
    }
}
