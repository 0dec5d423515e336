// Stand-in for the gun mod's AttachmentData (not the real class): the attachment's modifiers by property name, plus the runtime config
// that the mod's mixin attaches to it.
package com.tacz.guns.resource.pojo.data.attachment;

import com.tacz.guns.api.modifier.JsonProperty;

import group.taczexpands.common.accessor.IAccessorAttachmentData;
import group.taczexpands.dist.GunAttachmentConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttachmentData implements IAccessorAttachmentData {
    private final transient Map<String, JsonProperty<?>> modifiers = new LinkedHashMap<>();
    private transient GunAttachmentConfig runtimeAttachmentData;

    public void addModifier(String propertyName, JsonProperty<?> property) {
        modifiers.put(propertyName, property);
    }

    public Map<String, JsonProperty<?>> getModifiers() {
        return modifiers;
    }

    @Override
    public GunAttachmentConfig getRuntimeAttachmentData() {
        return runtimeAttachmentData;
    }

    public void setRuntimeAttachmentData(GunAttachmentConfig config) {
        this.runtimeAttachmentData = config;
    }
}
