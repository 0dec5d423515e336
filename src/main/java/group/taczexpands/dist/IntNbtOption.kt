/*
 * Stores an Int property in a CompoundTag under its key, through the TagCachedProperty read and
 * write hooks.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag

class IntNbtOption(name: String, provider: () -> Int) : TagCachedProperty<Int>(name, provider) {
    override fun write(tag: CompoundTag, value: Int) {
        tag.m_128405_(key, value)
    }

    override fun read(tag: CompoundTag?): Int {
        // A null tag throws NullPointerException here.
        return tag!!.m_128451_(key)
    }

    override val tagType: Int = 3
}
