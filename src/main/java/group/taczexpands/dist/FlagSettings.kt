/*
 * Holds one boolean flag and serializes it to JSON inside a BytePacket tagged with the setting id.
 */
package group.taczexpands.dist

import kotlinx.serialization.Serializable

@Serializable
data class FlagSettings(val v: Boolean) {
    fun toJson(): BytePacket {
        return BytePacket(setting, json.encodeToString(serializer(), this).encodeToByteArray())
    }

    companion object {
        const val setting: Int = ((0x14e44e26 shr 1 or 0x9b10333) xor 0xbf32735).toInt()
    }
}
