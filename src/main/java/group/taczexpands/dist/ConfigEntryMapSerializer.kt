/*
 * Serializes a ConfigEntry as a structure with six elements at fixed indexes: expression text,
 * variable map, two boolean flags and two nullable selectors. encodeState passes all six to the
 * encoder on every call. decodeState takes elements in whatever order the decoder reports them and
 * keeps defaults for any that are missing. The element names and the serial name come from a
 * string table built before the descriptor. The variable map uses ConfigEntry's own serializer, so
 * an entry can contain further entries.
 */
package group.taczexpands.dist

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ConfigEntryMapSerializer : KSerializer<ConfigEntry> {

    // Encoded serial names; must be ready before the descriptor is built
    private val strings = kotlin.run {
        // strings[1] to strings[6] name elements 0 to 5, strings[7] names the structure, and
        // strings[0] serves only as decodeState's starting text.
        arrayOf(
            StringDecryptor.decrypt("", -1729707470),
            StringDecryptor.decrypt("", 2107485400),
            StringDecryptor.decrypt("", -1857190958),
            StringDecryptor.decrypt("", -1775540785),
            StringDecryptor.decrypt("", -1632523325),
            StringDecryptor.decrypt("", -341160764),
            StringDecryptor.decrypt("", 1424415256),
            StringDecryptor.decrypt("", -1010239577),
        )
    }

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        strings[7],
    ) {
        // Element 0 is marked required, but decodeState does not check it. If the element never
        // arrives, the text stays strings[0].
        element(
            strings[1],
            String.serializer().descriptor,
            isOptional = false,
        )
        element(
            strings[2],
            MapSerializer(String.serializer(), ConfigEntry.serializer()).descriptor,
            isOptional = true,
        )
        element(
            strings[3],
            Boolean.serializer().descriptor,
            isOptional = true,
        )
        element(
            strings[4],
            Boolean.serializer().descriptor,
            isOptional = true,
        )
        element(
            strings[5],
            EntitySelector.serializer().nullable.descriptor,
            isOptional = true,
        )
        element(
            strings[6],
            EntitySelector.serializer().nullable.descriptor,
            isOptional = true,
        )
    }

    override fun serialize(encoder: Encoder, value: ConfigEntry) =
        encodeState(encoder, value)

    override fun deserialize(decoder: Decoder): ConfigEntry =
        decodeState(decoder)

    fun encodeState(encoder: Encoder, value: ConfigEntry) {
        // Each index argument must match the descriptor's element order. A wrong index would write
        // the value under another element's name.
        encoder.beginStructure(descriptor).let {
            it.encodeStringElement(
                descriptor,
                0,
                value.expressionText,
            )
            // Written even when the map is empty. Likewise the false flags and null selectors
            // below are still passed to the encoder.
            it.encodeSerializableElement(
                descriptor,
                1,
                MapSerializer(String.serializer(), ConfigEntry.serializer()),
                value.variableMap,
            )
            it.encodeBooleanElement(
                descriptor,
                2,
                value.isEager,
            )
            it.encodeBooleanElement(
                descriptor,
                3,
                value.isLazyCached,
            )
            it.encodeNullableSerializableElement(
                descriptor,
                4,
                EntitySelector.serializer(),
                value.primarySelector,
            )
            it.encodeNullableSerializableElement(
                descriptor,
                5,
                EntitySelector.serializer(),
                value.secondarySelector,
            )
            it.endStructure(descriptor)
        }
    }

    fun decodeState(decoder: Decoder): ConfigEntry {
        val data = decoder.beginStructure(descriptor)
        // The starting values match ConfigEntry's defaults: empty map, false flags and null
        // selectors. The text starts as strings[0].
        var key = strings[0]
        var values: Map<String, ConfigEntry> = mapOf()
        var isEnabled = false
        var isHidden = false
        var source: EntitySelector? = null
        var target: EntitySelector? = null
        while (true) {
            // -1 is the decoder's done marker and ends the loop. Any index above 5 throws, with
            // the index as the message.
            when (val index = data.decodeElementIndex(descriptor)) {
                -1 ->
                    break
                0 -> key = data.decodeStringElement(
                    descriptor,
                    0,
                )
                1 -> values = data.decodeSerializableElement(
                    descriptor,
                    1,
                    MapSerializer(String.serializer(), ConfigEntry.serializer()),
                )
                // Index 2 ends up in isEager and index 3 in isLazyCached, because of where these
                // locals are placed in the constructor call below.
                2 -> isEnabled = data.decodeBooleanElement(
                    descriptor,
                    2,
                )
                3 -> isHidden = data.decodeBooleanElement(
                    descriptor,
                    3,
                )
                4 -> source = data.decodeNullableSerializableElement(
                    descriptor,
                    4,
                    EntitySelector.serializer(),
                )
                5 -> target = data.decodeNullableSerializableElement(
                    descriptor,
                    5,
                    EntitySelector.serializer(),
                )
                else -> throw IllegalArgumentException("$index")
            }
        }
        // Closes the structure opened by beginStructure, and only after the done marker has been
        // read.
        data.endStructure(descriptor)
        // The arguments are given by position: text, map, isEager, isLazyCached, primarySelector,
        // secondarySelector.
        return ConfigEntry(
            key,
            values,
            isEnabled,
            isHidden,
            source,
            target,
        )
    }
}
