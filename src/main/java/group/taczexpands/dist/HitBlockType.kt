/*
 * Tests whether a kinetic bullet's block hit matches a configured list of block ids and block
 * tags. Entries that start with a prefix are kept as tag ids when the object is built. Entries
 * without a second prefix are turned into registered blocks on first use. The test checks direct
 * blocks first, then tags, and returns false for any event that is not a block hit.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceLocation
import net.minecraft.tags.TagKey
import net.minecraft.world.level.block.Block
import net.minecraftforge.registries.ForgeRegistries

@Serializable
@SerialName("HitBlockType")
data class HitBlockType(val blocks: List<String>) : EntityPredicate {
    companion object {
        private val lookupStrings: Array<String>
        val DEFAULT: HitBlockType

        /**
         * Runs once when the companion is first used; DEFAULT takes its two entries from the sixth
         * and seventh lookup strings.
         */
        init {
            lookupStrings = arrayOf(
                StringDecryptor.decrypt("", 380045840),
                StringDecryptor.decrypt("", -1468440897),
                StringDecryptor.decrypt("", 152484659),
                StringDecryptor.decrypt("", -696104411),
                StringDecryptor.decrypt("", 515535181),
                StringDecryptor.decrypt("", -1725458137),
                StringDecryptor.decrypt("", 15911134)
            )
            DEFAULT = HitBlockType(listOf(lookupStrings[5], lookupStrings[6]))
        }
    }

    // Entries with the tag prefix refer to block tags rather than single blocks
    @Transient
    val tagIds: List<String> = blocks.filter { it.startsWith(lookupStrings[0]) }

    /**
     * Resolved lazily, so an id missing from the Forge block registry throws on the first test
     * rather than during deserialization.
     */
    val blockTypes: List<Block> by lazy {
        blocks.filterNot { it.startsWith(lookupStrings[3]) }
            .map {
                val id = ResourceLocation(it)

                if (!ForgeRegistries.BLOCKS.containsKey(id)) {
                    throw Exception("Unknown self stands on block type $id")
                }

                ForgeRegistries.BLOCKS.getValue(id)!!
            }
    }

    override fun test(context: BulletEventContext): Boolean {
        if (context is KineticBulletBlockHitEvent) {
            val level = context.player.m_9236_()
            // The non-null assertion means a block-hit event without a hit position throws instead
            // of returning false.
            val pos = context.hitPos!!
            val state = level.m_8055_(pos)

            if (state.m_60734_() in blockTypes) {
                return true
            }

            // Each tag id has a prefix removed before it becomes a block tag key, and the first
            // matching tag ends the search with true.
            tagIds.forEach {
                if (state.m_204336_(
                        TagKey.m_203882_(
                            Registries.f_256747_,
                            ResourceLocation(it.removePrefix(lookupStrings[1]))
                        )
                    )
                ) {
                    return true
                }
            }
        }

        return false
    }
}
