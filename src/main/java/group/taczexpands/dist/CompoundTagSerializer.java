package group.taczexpands.dist;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;

/**
 * Compound tag serializer
 *
 * Serializes net.minecraft.nbt.CompoundTag as a string
 * Converts between CompoundTag instances and their serialized string representation
 */
@Serializer(
   forClass = CompoundTag.class
)
public final class CompoundTagSerializer implements KSerializer<CompoundTag> {
   private static String[] lookupStrings;
   public static final CompoundTagSerializer INSTANCE;
   private static final SerialDescriptor descriptor;

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public CompoundTag deserialize(Decoder decoder) {
      return this.decodeTag(decoder);
   }

   private CompoundTagSerializer() {
   }

   public CompoundTag decodeTag(Decoder decoder) {
      String serialized = decoder.decodeString();
      try {
         return TagParser.m_129359_(serialized);
      } catch (CommandSyntaxException e) {
         throw CompoundTagSerializer.<RuntimeException>rethrow(e);
      }
   }

   // passes the checked parse error on unchanged
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> T rethrow(Throwable error) throws T {
      throw (T)error;
   }

   public void encodeTag(Encoder encoder, CompoundTag value) {
      encoder.encodeString(value.toString());
   }

   @Override
   public void serialize(Encoder encoder, CompoundTag value) {
      this.encodeTag(encoder, value);
   }

   static {
      initLookupStrings();
      INSTANCE = new CompoundTagSerializer();
      descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor(lookupStrings[0], PrimitiveKind.STRING.INSTANCE);
   }

   private static void initLookupStrings() {
      lookupStrings = new String[]{StringDecryptor.decrypt("", 820107266)};
   }
}
