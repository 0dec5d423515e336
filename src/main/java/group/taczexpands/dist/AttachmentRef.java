/*
 * Holds one attachment entry read from JSON. When "reference" is set, several values fall back to
 * another entry looked up through the common asset manager. The getters for ammo, ammo amount,
 * bullet, extended magazine amounts and attachment data check the local value first, then read the
 * referenced entry's raw field, so only one level of reference is followed. Attachment data is
 * parsed lazily from the raw "hidden_attachment" JSON, and each registered attachment modifier is
 * applied to it.
 */
package group.taczexpands.dist;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.tacz.guns.api.modifier.IAttachmentModifier;
import com.tacz.guns.api.modifier.JsonProperty;
import com.tacz.guns.resource.CommonAssetsManager;
import com.tacz.guns.resource.modifier.AttachmentPropertyManager;
import com.tacz.guns.resource.pojo.data.attachment.AttachmentData;
import com.tacz.guns.resource.pojo.data.gun.BulletData;

import group.taczexpands.common.accessor.IAccessorCommonDataManager;

import net.minecraft.resources.ResourceLocation;

/**
 * Gson fills the fields that are not transient from the entry's JSON; the two transient fields are
 * runtime state that Gson skips.
 */
public class AttachmentRef {    @SerializedName("change_model_delay")
    private float changeModelDelay;    @SerializedName("hidden_attachment")
    private JsonElement hiddenAttachment;    @SerializedName("bullet")
    private BulletData bullet;    @SerializedName("extended_mag_ammo_amount")
    private int[] extendedMagAmmoAmount;    @SerializedName("hide")
    private boolean hide;    private transient AttachmentData attachmentData;    @SerializedName("inherit")
    private boolean inherit;    private transient boolean dataLoaded;    @SerializedName("auto_model_control")
    private boolean autoModelControl;    @SerializedName("ammo")
    private ResourceLocation ammo;    @SerializedName("reference")
    private ResourceLocation reference = null;    @SerializedName("trigger_base_ammo_reload_event")
    private boolean triggerBaseAmmoReloadEvent;    @SerializedName("override_gun_base_ammo")
    private boolean overrideGunBaseAmmo;    @SerializedName("ammo_amount")
    private int ammoAmount;

    /**
     * Returns the entry named by reference, cast to this type, or this entry when no reference is
     * set; callers read raw fields from the result, not its getters.
     */
    private final AttachmentRef resolveReference() {
        if (reference != null) {
            final Object ammoEntryFrom = IAccessorCommonDataManager.getAmmoEntryFrom(CommonAssetsManager.get(), reference);
            return (AttachmentRef) ammoEntryFrom;
        }
        return this;
    }

    public void loadAttachmentData() {
        final JsonElement data = hiddenAttachment;
        // Cleared before parsing, so getAttachmentData's first branch fires only once per entry.
        hiddenAttachment = null;
        final AttachmentData attachmentData = (AttachmentData) CommonAssetsManager.GSON.fromJson(data, AttachmentData.class);
        if (attachmentData != null) {
            final String jsonString = data.toString();

            // Each modifier is offered the whole JSON text, not a sub-object, and applyModifier
            // decides by key presence whether it applies.
            AttachmentPropertyManager.getModifiers().forEach(
                    (propertyName, modifier) -> {
                        applyModifier(data, jsonString, attachmentData, propertyName, modifier);
                    });
        }

        // Stored even when parsing yields null; getAttachmentData then falls through to the
        // referenced entry.
        this.attachmentData = attachmentData;
    }

    public ResourceLocation getAmmo() {
        if (ammo != null) {
            return ammo;
        }
        return resolveReference().ammo;
    }

    public int getAmmoAmount() {
        // Zero counts as unset; e.g. a local 0 with a referenced 30 yields 30.
        if (ammoAmount != 0) {
            return ammoAmount;
        }
        return resolveReference().ammoAmount;
    }

    private static void applyModifier(JsonElement parentJson, String jsonString, AttachmentData attachmentData, String propertyName, IAttachmentModifier modifier) {
        if (!parentJson.isJsonObject()) {
            return;
        }

        JsonObject jsonObject = parentJson.getAsJsonObject();
        if (jsonObject.has(propertyName)) {
            JsonProperty property = modifier.readJson(jsonString);
            property.initComponents();
            attachmentData.addModifier(propertyName, property);
        } else {
            // A modifier also applies when the JSON carries its optional key instead of the
            // property name; in both cases the full text is parsed and initComponents runs before
            // the property is attached.
            if (jsonObject.has(modifier.getOptionalFields())) {
                JsonProperty property = modifier.readJson(jsonString);
                property.initComponents();
                attachmentData.addModifier(propertyName, property);
            }
        }
    }

    public boolean isAutoModelControl() {
        return autoModelControl;
    }

    public AttachmentData getAttachmentData() {
        // On the first call with local raw JSON it is parsed; loading nulls the raw JSON, so later
        // calls reach the cached check below.
        if (hiddenAttachment != null) {
            if (attachmentData == null) {
                loadAttachmentData();
            }
            return attachmentData;
        }

        if (attachmentData != null) {
            return attachmentData;
        }

        // With nothing local, the same load-then-cache steps run on the referenced entry, caching
        // the parsed data on that entry rather than here.
        AttachmentRef ammoEntity = resolveReference();

        if (ammoEntity.hiddenAttachment != null) {
            if (ammoEntity.attachmentData == null) {
                ammoEntity.loadAttachmentData();
            }
            return ammoEntity.attachmentData;
        }
        if (ammoEntity.attachmentData != null) {
            return ammoEntity.attachmentData;
        }
        return null;
    }

    /**
     * Gson uses this no-argument constructor, so these values stand for keys absent from the JSON.
     */
    public AttachmentRef() {
        inherit = false;
        overrideGunBaseAmmo = false;
        triggerBaseAmmoReloadEvent = false;
        ammo = null;
        ammoAmount = 0;
        extendedMagAmmoAmount = null;
        bullet = null;
        hide = false;
        autoModelControl = false;
        changeModelDelay = 0.0F;
        hiddenAttachment = null;
        attachmentData = null;
        dataLoaded = false;
    }

    public boolean isTriggerBaseAmmoReloadEvent() {
        return triggerBaseAmmoReloadEvent;
    }

    public BulletData getBullet() {
        if (bullet != null) {
            return bullet;
        }
        return resolveReference().bullet;
    }

    public int[] getExtendedMagAmmoAmount() {
        if (extendedMagAmmoAmount != null) {
            return extendedMagAmmoAmount;
        }
        return resolveReference().extendedMagAmmoAmount;
    }

    /**
     * Hidden when either flag is set; like the other boolean getters, it reads only this entry and
     * never the reference.
     */
    public boolean isModelHidden() {
        return hide || overrideGunBaseAmmo;
    }

    public boolean isInherit() {
        return inherit;
    }

    public boolean isOverrideGunBaseAmmo() {
        return overrideGunBaseAmmo;
    }

    public float getChangeModelDelay() {
        return changeModelDelay;
    }
}
