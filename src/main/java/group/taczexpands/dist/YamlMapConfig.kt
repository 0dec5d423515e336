package group.taczexpands.dist

import com.charleskorn.kaml.YamlScalar
import com.charleskorn.kaml.YamlScalarSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString

@Serializable
data class YamlMapConfig(
    val entries: MutableMap<String, @Serializable(with = YamlScalarSerializer::class) YamlScalar> = mutableMapOf()
) {
    companion object {

        @JvmStatic
        fun resetConfig() {
            ProfileHolder.profile = YamlMapConfig()
        }

        @JvmStatic
        fun loadFromBytes(bytes: ByteArray) {
            try {
                val format = GunTargetFilters.yaml
                val yamlString = String(bytes, Charsets.UTF_8)
                val parsed = format.decodeFromString<YamlMapConfig>(yamlString)
                ProfileHolder.profile.entries.putAll(parsed.entries)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
