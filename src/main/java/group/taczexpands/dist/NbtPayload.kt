package group.taczexpands.dist

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import net.minecraft.nbt.CompoundTag

@Serializable
data class NbtPayload(@Serializable(with = CompoundTagSerializer::class) val tag: CompoundTag) {
    companion object {
        const val VERSION = 3
    }

    // Encodes this payload as JSON bytes, tagged with the payload version.
    fun toPayload() = BytePacket(VERSION, json.encodeToString(this).encodeToByteArray())

    override fun toString(): String = "$tag"
}
