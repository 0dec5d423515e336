package group.taczexpands.dist

import net.minecraft.server.packs.metadata.pack.PackMetadataSection
import net.minecraftforge.resource.DelegatingPackResources

/**
 * 客户端/服务端 PackResources
 */
class DistPackResources(
    name: String,
    packs: List<ZipPackResources>,
    metadata: PackMetadataSection
) : DelegatingPackResources(name, false, metadata, packs) {
    override fun isHidden():Boolean = true
}
