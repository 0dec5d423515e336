/*
 * Passes a gun-damage event when its hit entity matches a listed entity type tag or a listed
 * entity type id. Entries with the strings[0] prefix are kept as tags at construction. Entries
 * without the strings[4] prefix are resolved to EntityType values through the Forge registry on
 * first use. test checks the tags first, then the resolved types.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceLocation
import net.minecraft.tags.TagKey
import net.minecraft.world.entity.EntityType
import net.minecraftforge.registries.ForgeRegistries

@Serializable
@SerialName("TargetIsEntities")
data class TargetIsEntitiesCondition(val entities: List<String>) : EntityPredicate {
    companion object {
        private val strings = initStrings()
        /**
         * strings is declared above defaultInstance, so it is already filled when defaultInstance
         * reads strings[6]. Swapping the two declarations would make that read fail.
         */
        private val defaultInstance: TargetIsEntitiesCondition = TargetIsEntitiesCondition(listOf(strings[6]))
        fun getDefault(): TargetIsEntitiesCondition = defaultInstance

        private fun initStrings(): Array<String> {
            return arrayOf(
                StringDecryptor.decrypt("", -590483802),
                StringDecryptor.decrypt("", -47812550),
                StringDecryptor.decrypt("", 244448205),
                StringDecryptor.decrypt("", 1271324080),
                StringDecryptor.decrypt("", -1152704334),
                StringDecryptor.decrypt("", -236995926),
                StringDecryptor.decrypt("", -1455777986)
            )
        }
        private fun resolveEntityTypes(catalog: TargetIsEntitiesCondition): List<EntityType<*>> {
            return catalog.entities.filter { !it.startsWith(strings[4]) }.map { id ->
                val location = ResourceLocation(id)
                val registry = ForgeRegistries.ENTITY_TYPES
                // An unknown id throws, naming its location, the first time entityTypes is read,
                // which happens inside test. One bad entry fails the whole list.
                if (!registry.containsKey(location)) throw Exception("Unknown target entity type ${location}")
                registry.getValue(location)!!
            }.toList()
        }
    }
    /**
     * lazy keeps registry lookups out of deserialization and construction. The resolved list is
     * then kept for the life of the instance, and the Transient fields are rebuilt by each
     * construction or copy.
     */
    @kotlinx.serialization.Transient
    val entityTypes: List<EntityType<*>> by lazy { resolveEntityTypes(this) }
    // Entries matched against entity type tags
    @kotlinx.serialization.Transient
    val tags: List<String> = entities.filter { it.startsWith(strings[0]) }

    override fun test(context: BulletEventContext): Boolean {
        // Any other event kind throws instead of returning false.
        if (context !is GunDamageEvent) throw Exception(strings[1])
        
        // Check Tags
        for (tag in tags) {
            // A new TagKey is built for each tag on every call. context.entity must be non-null,
            // or the !! throws.
            val rawTag = tag.removePrefix(strings[2])
            val tagKey = TagKey.m_203882_(Registries.f_256939_, ResourceLocation(rawTag))
            val entity = context.entity!!
            // The first matching tag returns true without looking at the entity types.
            if (entity.m_6095_().m_204039_(tagKey)) return true
        }

        // Check Entity Types
        return entityTypes.contains(context.entity!!.m_6095_())
    }

    override fun toString(): String = "TargetIsEntities(entities=$entities"
}
