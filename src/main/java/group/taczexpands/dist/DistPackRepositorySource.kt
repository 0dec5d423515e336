package group.taczexpands.dist

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.util.function.Consumer
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import net.minecraft.SharedConstants
import net.minecraft.network.chat.Component
import net.minecraft.server.packs.PackResources
import net.minecraft.server.packs.PackType
import net.minecraft.server.packs.metadata.pack.PackMetadataSection
import net.minecraft.server.packs.repository.Pack
import net.minecraft.server.packs.repository.PackSource
import net.minecraft.server.packs.repository.RepositorySource
import net.minecraftforge.fml.loading.FMLLoader
import net.minecraftforge.fml.loading.FMLPaths

/**
 * 客户端/服务端 RepositorySource
 */
object DistPackRepositorySource : RepositorySource {
    var packType =
        if (FMLLoader.getDist().isClient) PackType.CLIENT_RESOURCES else PackType.SERVER_DATA

    /**
     * 扫描游戏目录下的资源包并注册
     */
    override fun m_7686_(onLoad: Consumer<Pack>) {
        val configDir = FMLPaths.GAMEDIR.get().resolve(lookupStrings[0]).toFile()
        if (!configDir.isDirectory) return

        val zipPacks = configDir.listFiles()?.flatMap { file ->
            when {
                file.isFile && file.name.endsWith(lookupStrings[1]) -> loadArchive(file.name, file.readBytes())
                file.isDirectory -> {
                    val subDir = file.resolve(lookupStrings[2])
                    if (subDir.isDirectory) {
                        subDir.listFiles { child -> isPackArchive(child) }
                            ?.flatMap { child ->
                                loadArchive("${file.name}${child.name}", child.readBytes())
                            }
                            ?: emptyList()
                    } else emptyList()
                }

                file.isFile && file.name.endsWith(lookupStrings[3]) -> try {
                    ZipInputStream(FileInputStream(file)).use { zis ->
                        generateSequence { zis.nextEntry }
                            .filter { isPackEntry(it) }
                            .flatMap { entry -> loadZipEntry(file, zis, entry) }
                            .toList()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    GunTargetFilters.getLogger().error("${file.name}")
                    emptyList()
                }

                else -> emptyList()
            }
        } ?: emptyList()
        if (zipPacks.isEmpty()) return

        val packId = "${lookupStrings[4]}"
        val packInfo = Pack.m_245429_(
            packId,
            Component.m_237113_(lookupStrings[5]),
            true,
            { createPackResources(zipPacks, it) },
            packType,
            Pack.Position.TOP,
            PackSource.f_10528_
        )

        if (packInfo != null) {
            onLoad.accept(packInfo)
        }
    }

    /**
     * zip 加载入口
     */
    private fun loadZipEntry(
        file: File,
        zis: ZipInputStream,
        entry: ZipEntry,
    ): Iterable<ZipPackResources> {
        val bytes = ByteArrayOutputStream().use { out ->
            zis.copyTo(out)
            out.toByteArray()
        }

        val nodeName = entry.name.substringAfterLast('/')
        val packName = "${file.name}$nodeName"

        return loadArchive(packName, bytes)
    }

    /**
     * 读取压缩包内容并递归包装成包
     */
    fun loadArchive(
        packName: String,
        bytes: ByteArray,
    ): List<ZipPackResources> = try {
        val rootPack = ZipPackResources(packName, NativeBridgeMod.instance.xiyneWLs(bytes), false)
        val nested = rootPack.listResources().flatMap { (path, supplier) ->
            supplier.m_247737_()?.use {
                it.readBytes()
            }?.let {
                val packName = "$packName${path.substringAfterLast(lookupStrings[6]).removeSuffix(lookupStrings[7])}"
                loadArchive(packName, it)
            } ?: emptyList()
        }
        listOf(rootPack) + nested
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }

    /**
     * 创建包装资源
     */
    private fun createPackResources(zipPacks: List<ZipPackResources>, packId: String): PackResources = DistPackResources(
        packId,
        zipPacks,
        PackMetadataSection(
            Component.m_237113_(lookupStrings[12]),
            SharedConstants.m_183709_().m_264084_(packType)
        )
    )

    /**
     * 是否属于压缩包
     */
    private fun isPackArchive(file: File) = file.isFile && file.name.endsWith(lookupStrings[8])

    /**
     * 是否属于资源包
     */
    private fun isPackEntry(entry: ZipEntry) =
        entry.name.startsWith(lookupStrings[9])
                && entry.name.endsWith(lookupStrings[10])
                && ('/' !in entry.name.substringAfter(lookupStrings[11]))

    private fun initStrings() {
        lookupStrings = arrayOf(
            StringDecryptor.decrypt("", 1073180533),
            StringDecryptor.decrypt("", -540558113),
            StringDecryptor.decrypt("", -97278100),
            StringDecryptor.decrypt("", -1872878377),
            StringDecryptor.decrypt("", -28590502),
            StringDecryptor.decrypt("", -1340424600),
            StringDecryptor.decrypt("", -1213323845),
            StringDecryptor.decrypt("", 711844090),
            StringDecryptor.decrypt("", -952012505),
            StringDecryptor.decrypt("", -1828685292),
            StringDecryptor.decrypt("", 1089062361),
            StringDecryptor.decrypt("", 630692551),
            StringDecryptor.decrypt("", -333726597),
        )
    }

    private lateinit var lookupStrings: Array<String>

    init {
        initStrings()
    }
}
