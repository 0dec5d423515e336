/*
 * Serializable entity predicate that passes when the block state it reads through the player's
 * level matches configured entries. Entries are either resolved to registered blocks and compared
 * by identity, or turned into block tags checked against that state. Resolution is lazy per
 * instance, so an unknown block name throws when the predicate is first tested rather than when it
 * is deserialized. The companion holds the string table and a two-entry default.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceLocation
import net.minecraft.tags.TagKey
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.registries.ForgeRegistries

@Serializable
@SerialName("SelfStandsOn")
data class SelfStandsOn(
    val blocks: List<String>
) : EntityPredicate {

    // Entries carrying the tag prefix; matched against the block's tags
    @Transient
    val blockIds: List<String> = blocks.filter { it.startsWith(stringTable[0]) }

    /**
     * Transient so it is not serialized; Kotlin's default lazy is synchronized, and if resolution
     * throws, the next access retries it.
     */
    @Transient
    private val lazyResolved = lazy { resolveTaggedBlocks(this) }

    val resolvedBlocks: List<Block> get() = lazyResolved.value

    override fun test(context: BulletEventContext): Boolean {
        val state: BlockState = context.player.m_9236_().m_8055_(context.player.m_20183_().m_7495_())
        val block = state.m_60734_()
        // An exact block match returns before any tag lookup; otherwise each prefixed entry has
        // the stringTable[1] prefix stripped and is parsed as a block tag location.
        if (resolvedBlocks.contains(block)) return true
        val tagEntries = blockIds
        val tagMatched = tagEntries.any {
            state.m_204336_(
                TagKey.m_203882_(
                    Registries.f_256747_,
                    ResourceLocation(it.removePrefix(stringTable[1]))
                )
            )
        }
        return tagMatched
    }

    companion object {
        private val stringTable = initStringTable()

        /**
         * Companion initializers run in order, so DEFAULT must follow stringTable or blockIds
         * would read an unset table.
         */
        private val DEFAULT = SelfStandsOn(blocks = listOf(stringTable[5], stringTable[6]))

        private fun initStringTable(): Array<String> = arrayOf(
            StringDecryptor.decrypt("", 1761441101),
            StringDecryptor.decrypt("", -686851244),
            StringDecryptor.decrypt("", 765186624),
            StringDecryptor.decrypt("", -1993966849),
            StringDecryptor.decrypt("", -1112538666),
            StringDecryptor.decrypt("", -1104423996),
            StringDecryptor.decrypt("", 1501410194),
        )

        fun getDefault(): SelfStandsOn = DEFAULT

        // Resolves every entry without the tag prefix to a registered block
        private fun resolveTaggedBlocks(self: SelfStandsOn): List<Block> {
            // Each remaining name must be in the Forge block registry; a single unknown name fails
            // the whole list with an exception naming it.
            val blockNames = self.blocks.filter { !it.startsWith(stringTable[3]) }
            val resolved = blockNames.map {
                val location = ResourceLocation(it)
                val registry = ForgeRegistries.BLOCKS
                if (!registry.containsKey(location)) {
                    throw Exception("Unknown self stands on block type $location")
                }
                registry.getValue(location)!!
            }
            return resolved
        }
    }
}
