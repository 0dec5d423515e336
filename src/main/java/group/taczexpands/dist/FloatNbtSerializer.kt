/*
 * Stores an optional float in a CompoundTag under the inherited key. read yields null when hasTag
 * fails, and write stores non-null values but makes a separate call on the key for null.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag

class FloatNbtSerializer(s: String) : NullableSupplierBase<Float?>(s) {
    // NBT type id of a float tag
    override val tagType = 5
    override fun read(tag: CompoundTag?): Float? {
        return if (!hasTag(tag)) null
        else tag!!.m_128457_(key)
    }
    override fun write(tag: CompoundTag, f: Float?) {
        if (f != null)
            tag.m_128350_(key, f)
        else
            tag.m_128473_(key)
    }
}
