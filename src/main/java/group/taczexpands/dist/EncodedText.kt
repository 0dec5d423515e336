/*
 * Wraps an optional string as a kotlinx-serializable value that can be turned into a versioned
 * byte packet. Equality, hashing, destructuring and copy are written by hand to act like a data
 * class over text.
 */
package group.taczexpands.dist

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class EncodedText(val text: String?) {

    override fun toString(): String {
        // A null text renders as the string "null".
        return "$text"
    }

    fun toBytes(): BytePacket {
        // Serializes with the shared json instance and tags the bytes with FORMAT_VERSION.
        return BytePacket(Companion.FORMAT_VERSION, json.encodeToString(this).encodeToByteArray())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EncodedText) return false

        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        // Null text hashes to 0, which stays consistent with equals treating two null texts as
        // equal.
        return text.hashCode()
    }

    operator fun component1(): String? = text

    fun copy(text: String? = this.text): EncodedText = EncodedText(text)

    companion object {
        const val FORMAT_VERSION = 5
    }
}
