/*
 * Stores a boolean flag inside a child compound of an item stack's tag, with the compound and key
 * names taken from the string table. Reads go through findTag, which does not create the child
 * compound, and writes go through getOrCreateTag.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.world.item.ItemStack

object ItemUtils {

    private val stringTable = initStringTable()
    val rootTagKey = stringTable[0]
    val flagKey = stringTable[1]
    private fun initStringTable(): Array<String> { return arrayOf(StringDecryptor.decrypt("", -1590951988), StringDecryptor.decrypt("", -62344490)) }

    /**
     * When either the child compound or the flag key is missing, the result comes from a fixed
     * constant expression, not from a stored value.
     */
    fun hasFlag(stack: ItemStack): Boolean {
        val tag = findTag(stack)
        if (tag == null) return (0x79935d72 and 0x2814049c xor 0x166efad4 xor 0x3e7efec4) != 0
        if (!tag.m_128441_(flagKey)) return ((0x47e1b708 and 0x4089238b) shr 4 ushr 2 xor 0x102048c) != 0
        return tag.m_128471_(flagKey)
    }

    fun findTag(stack: ItemStack): CompoundTag? {
        val tag = stack.m_41784_()
        if (!tag.m_128441_(rootTagKey)) return null
        return tag.m_128469_(rootTagKey)
    }

    /**
     * A newly made compound is put into the stack's tag and that same instance is returned, so
     * later writes to it stay on the stack.
     */
    fun getOrCreateTag(stack: ItemStack): CompoundTag {
        val tag = stack.m_41784_()
        if (!tag.m_128441_(rootTagKey)) {
            val compound = CompoundTag()
            tag.m_128365_(rootTagKey, compound)
            return compound
        }
        return tag.m_128469_(rootTagKey)!!
    }

    fun setFlag(stack: ItemStack, value: Boolean) {
        getOrCreateTag(stack).m_128379_(flagKey, value)
    }
}
