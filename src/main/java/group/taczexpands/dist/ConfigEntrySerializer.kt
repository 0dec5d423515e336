/*
 * Reads a ConfigEntry from a single string value, described with the plain String descriptor.
 * Writing is refused: serializing always throws an IllegalStateException carrying the first stored
 * message.
 */
package group.taczexpands.dist

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ConfigEntrySerializer : KSerializer<ConfigEntry> {
    private val messages = arrayOf(
        StringDecryptor.decrypt("", 789179758)
    )
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    // Decode-only: entries are read from a plain string path
    override fun serialize(encoder: Encoder, value: ConfigEntry) {
        throw IllegalStateException(messages[0])
    }
    /**
     * The whole decoded string becomes expressionText as is; no parsing or validation happens at
     * this point.
     */
    override fun deserialize(decoder: Decoder) = ConfigEntry(expressionText = decoder.decodeString())
}
