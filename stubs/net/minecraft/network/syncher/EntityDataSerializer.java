// Stand-in for Minecraft's EntityDataSerializer (not the real class): names a synced value type and copies its values.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    /** copy: immutable values are returned as they are */
    default T m_7020_(T value) { return value; }

    /** createAccessor */
    default EntityDataAccessor<T> m_135021_(int id) { return new EntityDataAccessor<>(id, this); }
}
