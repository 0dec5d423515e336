/*
 * Base for typed values kept under one key in an item stack's compound tag. Subclasses supply
 * read, write and the expected tag type. Reads fall back to the default supplier when the key is
 * absent.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.world.item.ItemStack

abstract class NbtBackedValue<T>(val key: String, val defaultSupplier: () -> T?) {
    protected abstract fun read(tag: CompoundTag?): T?

    abstract fun write(tag: CompoundTag, value: T)

    // NBT tag type id that the stored value must have
    abstract val tagType: Int

    fun setValue(stack: ItemStack, value: T) {
        write(stack.m_41784_(), value)
    }

    fun getValue(stack: ItemStack): T? = readOrDefault(stack.m_41783_())

    fun removeTag(tag: CompoundTag?) {
        tag?.m_128473_(key)
    }

    fun removeValue(stack: ItemStack) {
        removeTag(stack.m_41783_())
    }

    fun getOrPutValue(stack: ItemStack, function: () -> T): T? =
        getOrPutTag(stack.m_41784_(), function)

    fun readOrDefault(tag: CompoundTag?): T? {
        // A key stored with a different tag type counts as absent, so the default is returned
        // instead of reading a mismatched value.
        if (!hasTag(tag)) return defaultSupplier()
        return read(tag)
    }

    fun hasTag(tag: CompoundTag?): Boolean {
        if (tag == null) return false
        return tag.m_128425_(key, tagType)
    }

    fun getOrPutTag(tag: CompoundTag?, function: () -> T): T? {
        // The function runs only when the key is absent or mistyped, and the result is then
        // re-read through read rather than returned directly.
        if (!hasTag(tag)) {
            write(tag!!, function())
        }
        return read(tag)
    }

    fun hasValue(stack: ItemStack): Boolean = hasTag(stack.m_41783_())
}
