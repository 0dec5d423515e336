/*
 * Saves and loads a nullable Int under key in a CompoundTag, with tag type 3.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag

class IntegerProperty(key: String) : NullableSupplierBase<Int?>(key) {
    // NBT tag id for int values
    override val tagType: Int
        get() = 3

    override fun read(tag: CompoundTag?): Int? {
        // Returns null when hasTag(tag) is false, so a missing value stays distinct from zero.
        if (!hasTag(tag)) return null
        return tag!!.m_128451_(key)
    }

    override fun write(tag: CompoundTag, value: Int?) {
        // A null value takes the m_128473_ branch, so no Int is written for it.
        if (value != null) tag.m_128405_(key, value) else tag.m_128473_(key)
    }
}
