package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.world.item.ItemStack

sealed class SupplierBase(val key: String, val defaultSupplier: () -> Any?) {
    protected abstract fun read(tag: CompoundTag?): Any?

    abstract fun write(tag: CompoundTag?, value: Any?)

    // NBT tag type id that the stored value must have
    abstract val tagType: Int

    fun setValue(stack: ItemStack, value: Any?) {
        write(stack.m_41784_(), value)
    }

    fun getValue(stack: ItemStack): Any? = readOrDefault(stack.m_41783_())

    fun removeTag(tag: CompoundTag?) {
        tag?.m_128473_(key)
    }

    fun removeValue(stack: ItemStack) {
        removeTag(stack.m_41783_())
    }

    fun getOrPutValue(stack: ItemStack, function: () -> Any?): Any? =
        getOrPutTag(stack.m_41784_(), function)

    fun readOrDefault(tag: CompoundTag?): Any? {
        if (!hasTag(tag)) return defaultSupplier()
        return read(tag)
    }

    fun hasTag(tag: CompoundTag?): Boolean {
        if (tag == null) return false
        return tag.m_128425_(key, tagType)
    }

    fun getOrPutTag(tag: CompoundTag?, function: () -> Any?): Any? {
        if (!hasTag(tag)) {
            write(tag, function())
        }
        return read(tag)
    }

    fun hasValue(stack: ItemStack): Boolean = hasTag(stack.m_41783_())
}
