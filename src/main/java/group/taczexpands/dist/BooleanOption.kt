/*
 * Stores a Boolean option under its key in a CompoundTag as a TagCachedProperty built from the key
 * and a supplier function.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag

class BooleanOption(s: String, function: () -> Boolean) : TagCachedProperty<Boolean>(s, function) {
    override val tagType: Int
        get() = 1

    override fun read(tag: CompoundTag?): Boolean {
        // The tag!! throws a NullPointerException when the tag is null, so callers must pass a
        // real tag despite the nullable parameter.
        return tag!!.m_128471_(key)
    }

    override fun write(tag: CompoundTag, o: Boolean) {
        writeBoolean(tag, o as Boolean)
    }

    fun writeBoolean(tag: CompoundTag?, value: Boolean) {
        tag!!.m_128379_(key, value)
    }
}
