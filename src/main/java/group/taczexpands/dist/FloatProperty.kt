/*
 * Saves and loads a Float under key in a CompoundTag, with tag type 5, passing a default supplier
 * to TagCachedProperty.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag

class FloatProperty(name: String, defaultValue: () -> Float) : TagCachedProperty<Float>(name, defaultValue) {
    // NBT tag id for float values
    override val tagType: Int
        get() = 5

    override fun read(tag: CompoundTag?): Float? {
        // The !! throws a NullPointerException when tag is null, so callers must pass a tag.
        return tag!!.m_128457_(key)
    }

    override fun write(tag: CompoundTag, value: Float) {
        tag.m_128350_(key, value)
    }
}
