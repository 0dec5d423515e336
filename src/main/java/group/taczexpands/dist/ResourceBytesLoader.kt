package group.taczexpands.dist

import com.google.common.collect.Maps
import net.minecraft.server.packs.resources.ResourceManager
import net.minecraft.server.packs.resources.SimplePreparableReloadListener
import net.minecraft.util.profiling.ProfilerFiller
import net.minecraft.resources.ResourceLocation

object ResourceBytesLoader : SimplePreparableReloadListener<Map<String, ByteArray>>() {
    private val cache = Maps.newHashMap<String, ByteArray>()
    private val decodedStrings = arrayOf(
        StringDecryptor.decrypt("", 1051976555),
        StringDecryptor.decrypt("", -77820993)
    )

    override fun m_5787_(
        manager: Map<String, ByteArray>,
        resourceManager: ResourceManager,
        profiler: ProfilerFiller
    ) {
        cache.clear()
        cache.putAll(manager)
        GunTargetFilters.scheduleCallback(
            0x72bd4cf2 and 0x5d7e747a xor 0x320297e6 xor 0x623ed394
        ) { refreshCache(it) }
    }

    fun uploadCache() {
        for ((id, data) in cache) {
            NativeBridgeMod.instance.iMSe4JQL(data)
        }
    }

    override fun m_5944_(
        resourceManager: ResourceManager,
        profiler: ProfilerFiller
    ): Map<String, ByteArray> {
        val result = Maps.newHashMap<String, ByteArray>()
        val resources = resourceManager.m_214159_(decodedStrings[0], this::isJsonResource)

        for ((id, resource) in resources) {
            val data = resource.m_215507_().use { it.readAllBytes() }
            check(result.put(id.toString(), data) == null) { "$id" }
        }

        return result
    }

    private fun refreshCache(context: ActionContext) {
        TaczExpandsMod.instance.runStartupCheck()
    }

    private fun isJsonResource(location: ResourceLocation): Boolean {
        return location.m_135815_().endsWith(
            decodedStrings[1],
            ((1354776459 shl 2 and 0x3600630) and 0x1b412de xor 0x1000200) != 0
        )
    }
}
