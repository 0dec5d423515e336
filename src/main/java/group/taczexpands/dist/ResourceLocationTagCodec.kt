/*
 * Reads and writes an optional ResourceLocation under one CompoundTag key, stored as its string
 * form.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.ResourceLocation

class ResourceLocationTagCodec(tagKey: String) : NullableSupplierBase<ResourceLocation?>(tagKey) {
    // NBT string tag id
    override val tagType: Int get() = 8

    override fun read(tag: CompoundTag?): ResourceLocation? {
        // When hasTag is false, null is returned. Otherwise tag is assumed non-null.
        if (!hasTag(tag)) return null
        return ResourceLocation(tag!!.m_128461_(key))
    }

    override fun write(tag: CompoundTag, value: ResourceLocation?) {
        writeLocation(tag, value)
    }

    fun writeLocation(tag: CompoundTag, loc: ResourceLocation?) {
        if (loc != null) {
            tag.m_128359_(key, loc.toString())
            return
        }
        // A null location calls m_128473_ on the key instead of storing a string.
        tag.m_128473_(key)
    }
}
