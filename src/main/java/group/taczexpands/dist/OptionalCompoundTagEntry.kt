/*
 * Maps an optional CompoundTag onto one key of a holder tag. A null value removes the key, and
 * read returns null when hasTag fails.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag

class OptionalCompoundTagEntry(key: String) : NullableSupplierBase<CompoundTag?>(key) {
    override val tagType = 10 // CompoundTag type

    override fun write(entry: CompoundTag, value: CompoundTag?) {
        writeCompound(entry, value as CompoundTag?)
    }

    fun writeCompound(holder: CompoundTag, compound: CompoundTag?) {
        if (compound != null) {
            holder.m_128365_(key, compound)
        } else {
            holder.m_128473_(key)
        }
    }

    override fun read(target: CompoundTag?): CompoundTag? {
        if (!hasTag(target)) return null
        // The !! needs hasTag to be false for a null target, or it throws.
        return target!!.m_128469_(key)
    }
}
