package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag

class BooleanNbtValue(s: String) : NullableSupplierBase<Boolean?>(s) {
    private val typeId = (0 xor 0x5513451d xor 0x1bdac4b3) shr 3 xor 0x9d93034

    fun writeValue(tag: CompoundTag, b: Boolean?) {
        if (b != null) tag.m_128379_(this.key, b) else tag.m_128473_(this.key)
    }

    override val tagType: Int get() = typeId

    override fun write(tag: CompoundTag, value: Boolean?) {
        writeValue(tag, value as Boolean?)
    }

    override fun read(tag: CompoundTag?): Boolean? {
        if (!this.hasTag(tag)) return null
        return tag!!.m_128471_(this.key)
    }
}
