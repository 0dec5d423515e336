/*
 * Reads and writes an optional string under a fixed key in a compound tag; reading gives null when
 * hasTag rejects the tag, and writing null removes the key.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag

class StringNbtField(key: String) : NullableSupplierBase<String?>(key) {
    // NBT type id of a string tag
    override val tagType = 8


    override fun read(tag: CompoundTag?): String? {
        if (!hasTag(tag)) {
            return null
        }

        return tag!!.m_128461_(key)
    }

    override fun write(tag: CompoundTag, value: String?) {
        if (value != null) {
            tag.m_128359_(key, value)
        } else {
            tag.m_128473_(key)
        }
    }
}
