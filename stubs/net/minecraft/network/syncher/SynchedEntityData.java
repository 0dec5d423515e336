// Stand-in for Minecraft's SynchedEntityData (not the real class): an entity's defined values by accessor id; setting a
// changed value tells the entity (onSyncedDataUpdated) and marks it dirty. Nothing is sent anywhere.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();
    private boolean dirty;

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    /** defineId: ids are unique across all entity classes here */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> entityClass, EntityDataSerializer<T> serializer) {
        return serializer.m_135021_(NEXT_ID.getAndIncrement());
    }

    /** define */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.m_135015_())) throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + "!");
        values.put(key.m_135015_(), value);
    }

    /** hasItem */
    public boolean m_285897_(EntityDataAccessor<?> key) { return values.containsKey(key.m_135015_()); }

    /** get: null for a key this entity never defined */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) { return (T) values.get(key.m_135015_()); }

    /** set */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { m_276349_(key, value, false); }

    /** set(key, value, force) */
    public <T> void m_276349_(EntityDataAccessor<T> key, T value, boolean force) {
        if (!values.containsKey(key.m_135015_())) throw new IllegalArgumentException("Data value id not found: " + key.m_135015_());
        Object old = values.get(key.m_135015_());
        if (force || !java.util.Objects.equals(old, value)) {
            values.put(key.m_135015_(), value);
            dirty = true;
            if (entity != null) entity.m_7350_(key);
        }
    }

    /** isDirty */
    public boolean m_135352_() { return dirty; }

    /** isEmpty */
    public boolean m_135388_() { return values.isEmpty(); }
}
