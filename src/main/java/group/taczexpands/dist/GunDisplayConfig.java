/*
 * Gson-mapped settings that link a gun to how its display resource location is built. They also
 * carry a flag about silencers and an animation lock time. resolveDisplayLocation turns an
 * incoming location into the display location.
 */
package group.taczexpands.dist;

import com.google.gson.annotations.SerializedName;

import net.minecraft.resources.ResourceLocation;

public class GunDisplayConfig {
    private static String[] encodedNames;

    @SerializedName("gun")
    public ResourceLocation gun = null;

    @SerializedName("gun_display_namespace")
    public String gunDisplayNamespace = null;

    @SerializedName("gun_display_prefix")
    public String gunDisplayPrefix = GunDisplayConfig.encodedNames[0];

    @SerializedName("ignore_silencer")
    public boolean ignoreSilencer;

    @SerializedName("animation_lock_time")
    public float animationLockTime;
    /**
     * Gson uses this no-arg constructor, so fields missing from the JSON keep these defaults:
     * silencers are ignored and the lock time is 0.
     */
    public GunDisplayConfig() {
        this.ignoreSilencer = true;
        this.animationLockTime = 0.0f;
    }

    /**
     * Keeps the location's own namespace unless gunDisplayNamespace overrides it, and puts the
     * prefix before the path. Example: with namespace x and prefix p_, the location a:b becomes
     * x:p_b. With no override it becomes a:p_b.
     */
    public ResourceLocation resolveDisplayLocation(ResourceLocation location) {
        String namespace = location.m_135827_();
        if (this.gunDisplayNamespace != null) {
            namespace = this.gunDisplayNamespace;
        }

        return new ResourceLocation(namespace, this.gunDisplayPrefix + location.m_135815_());
    }

    private static void initEncodedNames() {
        encodedNames = new String[]{StringDecryptor.decrypt("", 2050921003)};
    }
    static {
        initEncodedNames();
    }
}
