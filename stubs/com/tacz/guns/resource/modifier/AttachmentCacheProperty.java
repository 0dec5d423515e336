// Stand-in for the gun mod's AttachmentCacheProperty (not the real class): a plain map of cached gun property values by key.
package com.tacz.guns.resource.modifier;

import java.util.HashMap;
import java.util.Map;

public class AttachmentCacheProperty {
    private final Map<String, Object> cache = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getCache(String key) {
        return (T) cache.get(key);
    }

    public void setCache(String key, Object value) {
        cache.put(key, value);
    }
}
