// Stand-in for the gun mod's IAttachmentModifier (not the real interface): reads one attachment property from an attachment's JSON.
package com.tacz.guns.api.modifier;

public interface IAttachmentModifier<T, K> {
    /** The JSON field name that also triggers this modifier. */
    String getOptionalFields();

    JsonProperty<T> readJson(String json);
}
