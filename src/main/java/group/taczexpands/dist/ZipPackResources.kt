/*
 * Serves a resource pack from an in-memory zip archive. The constructor reads every entry's bytes
 * into a map keyed by entry name, and every later lookup reads only that map. Single-file lookups
 * build a key from the pack type and location, or from joined path segments. Each lookup returns a
 * supplier that opens a fresh byte stream per call. Namespace and prefix listings walk the map, so
 * their order follows its iteration order, and with nothing held open, close does no work.
 */
package group.taczexpands.dist

import com.google.common.base.Splitter
import com.google.common.collect.Lists
import com.google.common.collect.Sets
import com.mojang.logging.LogUtils
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.packs.AbstractPackResources
import net.minecraft.server.packs.PackResources
import net.minecraft.server.packs.PackType
import net.minecraft.server.packs.resources.IoSupplier
import org.slf4j.Logger
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

class ZipPackResources(name: String, zipBytes: ByteArray?, isBuiltin: Boolean) : AbstractPackResources(name, isBuiltin) {
    /**
     * Keyed by the full zip entry name; each pair holds the entry's metadata and all its bytes.
     * The map stays empty when zipBytes is null.
     */
    private val entries = mutableMapOf<String, Pair<ZipEntry, ByteArray>>()

    companion object {
        // Keeps at most three parts, so "a/b/c/d" gives "a", "b" and "c/d". The namespace is
        // always at index 1.
        private val splitter = Splitter.on('/').omitEmptyStrings().limit(3)
        fun getSplitter(): Splitter = splitter
        private val LOGGER: Logger = LogUtils.getLogger()

        private fun openNamedStream(resources: ZipPackResources, path: String): InputStream {
            return ByteArrayInputStream(resources.entries[path]!!.second)
        }

        private fun openPairStream(pair: Pair<ZipEntry, ByteArray>): InputStream {
            return ByteArrayInputStream(pair.second)
        }


        private fun openEntryStream(entry: Map.Entry<String, Pair<ZipEntry, ByteArray>>): InputStream {
            return ByteArrayInputStream(entry.value.second)
        }

        private fun formatPath(type: PackType, location: ResourceLocation): String {
            return String.format(Locale.ROOT, StringDecryptor.decrypt("", 1035273078), type.m_10305_(), location.m_135827_(), location.m_135815_())
        }
    }

    /**
     * A null array leaves the pack with no entries.
     */
    init {
        zipBytes?.let { bytes ->
            ZipInputStream(bytes.inputStream()).use { stream ->
                entries.clear()
                while (true) {
                    val entry = stream.nextEntry ?: break
                    // copyTo stops at the end of the current entry, not the end of the archive, so
                    // each entry gets only its own bytes.
                    val data = ByteArrayOutputStream().use { out ->
                        stream.copyTo(out); out.toByteArray()
                    }
                    // A later entry with the same name replaces the earlier one.
                    entries[entry.name] = entry to data
                }
            }
        }
    }

    override fun m_5698_(type: PackType): Set<String> {
        val set = Sets.newHashSet<String>()
        val iterator = entries.entries.iterator()
        val prefix = type.m_10305_() + ""
        while (iterator.hasNext()) {
            val path = iterator.next().value.first.name
            if (path.startsWith(prefix)) {
                // "t/ns/a.json" gives namespace "ns". A path with no second part adds nothing.
                val list = Lists.newArrayList(getSplitter().split(path))
                if (list.size > 1) {
                    val namespace = list[1]
                    val lower = namespace.lowercase()
                    // Only all-lowercase namespaces are kept, so "t/NS/a.json" is skipped.
                    if (namespace == lower) {
                        set.add(namespace)
                    }
                }
            }
        }

        return set
    }

    override fun close() {}

    override fun m_214146_(type: PackType, location: ResourceLocation): IoSupplier<InputStream>? {
        return findSupplier(formatPath(type, location))
    }

    override fun m_8031_(
        type: PackType,
        namespace: String,
        path: String,
        output: PackResources.ResourceOutput
    ) {
        val iterator = this.entries.entries.iterator()
        val prefix = "${type.m_10305_()}/$namespace/"
        val fullPrefix = "$prefix$path"
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val (entryInfo, _) = entry.value
            if (!entryInfo.isDirectory) {
                val name = entryInfo.name
                if (name.startsWith(fullPrefix)) {
                    // Prefix "t/ns/" and name "t/ns/models/a.json" give "models/a.json".
                    val relativePath = name.substring(prefix.length)
                    // If m_214293_ returns null, the entry is skipped.
                    ResourceLocation.m_214293_(namespace, relativePath)?.let { location ->
                        output.accept(location, IoSupplier<InputStream> { openEntryStream(entry) })
                    }
                }
            }
        }
    }

    override fun m_8017_(vararg pathSegments: String): IoSupplier<InputStream>? {
        return findSupplier(pathSegments.joinToString(StringDecryptor.decrypt("", -1943020462)))
    }

    fun listResources(): List<Pair<String, IoSupplier<InputStream>>> {
        // Keeps keys that start and end with strings from StringDecryptor.decrypt and have no
        // slash after a third such marker. Each key is paired with a supplier that reads its bytes
        // on demand.
        return entries.keys
            .filter { path ->
                path.startsWith(StringDecryptor.decrypt("", -2084525766)) && path.endsWith(StringDecryptor.decrypt("", -704416343)) && !path.substringAfter(StringDecryptor.decrypt("", 1004919322)).contains('/')
            }
            .map { it to IoSupplier<InputStream> { openNamedStream(this, it) } }
    }

    private fun findSupplier(path: String): IoSupplier<InputStream>? {
        // Returns null for a missing path. Otherwise the captured pair lets every call open a new
        // stream over the same bytes.
        return entries[path]?.let { pair -> IoSupplier<InputStream> { openPairStream(pair) } }
    }

    /**
     * The contents are fixed once construction ends.
     */
    fun isCacheable(): Boolean = true

    @Suppress("DEPRECATION")
    protected fun finalize() {
        close()
    }
}
