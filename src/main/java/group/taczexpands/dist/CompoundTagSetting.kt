/*
 * Binds a key to a compound NBT value, reading and writing it under that key on a parent tag.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.Tag

class CompoundTagSetting(key: String, function: () -> CompoundTag) : TagCachedProperty<CompoundTag>(key, function) {

    override val tagType: Int get() = 10

    /**
     * A null tag throws here.
     */
    override fun read(tag: CompoundTag?): CompoundTag = tag!!.m_128469_(this.key)

    fun putCompound(tag: CompoundTag, value: CompoundTag) {
        tag.m_128365_(this.key, value as Tag)
    }

    override fun write(tag: CompoundTag, value: CompoundTag) {
        putCompound(tag, value)
    }

}
