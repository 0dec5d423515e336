/*
 * Holds a serializable list of strings that is kept in ConfigHolder. applyDefault replaces the
 * held config with a new one whose list starts with the first label, and importFromBytes merges
 * decoded YAML into the list already held.
 */
package group.taczexpands.dist

import kotlinx.serialization.Serializable

@Serializable
data class StringListConfig(
    val items: MutableList<String> = mutableListOf(labels[0])
) {
    companion object {
        @JvmStatic
        fun applyDefault() {
            ConfigHolder.set(StringListConfig())
        }

        // Decodes a config from UTF-8 bytes and appends its entries to the current config
        @JvmStatic
        fun importFromBytes(bytes: ByteArray) {
            try {
                val imported = GunTargetFilters.yaml.decodeFromString(
                    serializer(),
                    bytes.toString(Charsets.UTF_8)
                )
                // Entries are appended without removing duplicates, so importing the same bytes
                // twice repeats them; a decode error is printed and leaves the list unchanged.
                ConfigHolder.get().items.addAll(imported.items)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private val labels = arrayOf(
            StringDecryptor.decrypt("", -815820951),
            StringDecryptor.decrypt("", 562462708),
            StringDecryptor.decrypt("", 2043775158)
        )
    }
}
