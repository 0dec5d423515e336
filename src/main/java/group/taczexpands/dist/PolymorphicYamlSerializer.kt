/*
 * Picks how a ConfigEntry is read from the shape of its YAML node. A scalar goes to
 * ConfigEntrySerializer and a map goes to ConfigEntryMapSerializer. Anything else, such as a list,
 * throws with the node's line number. Writing ignores shape and always goes through
 * ConfigEntryMapSerializer.encodeState.
 */
package group.taczexpands.dist

import com.charleskorn.kaml.YamlContentPolymorphicSerializer
import com.charleskorn.kaml.YamlMap
import com.charleskorn.kaml.YamlNode
import com.charleskorn.kaml.YamlScalar
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.encoding.Encoder

// A Kotlin object (the serialization plugin cannot use a Java class as a `with` serializer)
object PolymorphicYamlSerializer : YamlContentPolymorphicSerializer<ConfigEntry>(ConfigEntry::class) {

    fun serializeContent(encoder: Encoder, value: ConfigEntry) {
        ConfigEntryMapSerializer.encodeState(encoder, value)
    }

    override fun selectDeserializer(node: YamlNode): DeserializationStrategy<ConfigEntry> {
        val result = if (node is YamlScalar)
            ConfigEntrySerializer
        else
            (if (node is YamlMap)
                ConfigEntryMapSerializer
            else
                null)
        if (result != null) {
            return result
        } else {
            throw IllegalArgumentException("Unsupported YAML structure at line " + node.location.line)
        }
    }

    /**
     * serialize and serializeContent both end in encodeState, so a value read from a scalar is
     * written back through the map serializer.
     */
    override fun serialize(encoder: Encoder, value: ConfigEntry) {
        this.serializeContent(encoder, value)
    }
}
