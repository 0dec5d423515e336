/*
 * kotlinx.serialization serializer that stores a CompoundTag as a single string. serialize writes
 * the tag's toString() text, and deserialize reads a string and parses it back with TagParser. The
 * descriptor declares a primitive string kind whose name comes from StringDecryptor.
 */
package group.taczexpands.dist

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.TagParser

/**
 * Compound tag serializer
 *
 * Serializes net.minecraft.nbt.CompoundTag as a string
 * Converts between CompoundTag instances and their serialized string representation
 */
object CompoundTagSerializer : KSerializer<CompoundTag> {
   private val lookupStrings = arrayOf(StringDecryptor.decrypt("", 820107266))

   override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(lookupStrings[0], PrimitiveKind.STRING)

   override fun deserialize(decoder: Decoder): CompoundTag {
      return this.decodeTag(decoder)
   }

   fun decodeTag(decoder: Decoder): CompoundTag {
      val serialized = decoder.decodeString()
      // Text the parser rejects is not caught here, so the failure goes back to whoever started
      // decoding.
      return TagParser.m_129359_(serialized)
   }

   fun encodeTag(encoder: Encoder, value: CompoundTag) {
      // decodeTag later parses this same toString() text, so both directions go through one text
      // form.
      encoder.encodeString(value.toString())
   }

   override fun serialize(encoder: Encoder, value: CompoundTag) {
      this.encodeTag(encoder, value)
   }
}
