/*
 * Keeps profile settings as a map from keys to YAML scalars, serialized with
 * kotlinx.serialization.
 */
package group.taczexpands.dist

import com.charleskorn.kaml.YamlScalar
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString

@Serializable
data class YamlMapConfig(
    val entries: MutableMap<String, YamlScalar> = mutableMapOf()
) {
    companion object {

        @JvmStatic
        fun resetConfig() {
            ProfileHolder.setProfile(YamlMapConfig())
        }

        /**
         * Decodes the bytes as UTF-8 YAML and merges the entries into the current profile,
         * overwriting keys that already exist and keeping all others; call resetConfig first for a
         * clean load. A failed parse is only printed and leaves the profile unchanged.
         */
        @JvmStatic
        fun loadFromBytes(bytes: ByteArray) {
            try {
                val format = GunTargetFilters.yaml
                val yamlString = String(bytes, Charsets.UTF_8)
                val parsed = format.decodeFromString<YamlMapConfig>(yamlString)
                ProfileHolder.getProfile().entries.putAll(parsed.entries)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
