package group.taczexpands.dist

import net.minecraft.core.Holder
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.tags.TagKey

/**
 * Pairs a registry key with a raw string that names either a tag or a single id, and tests
 * registry holders against it. The constructor picks the form with a prefix check, and matches
 * uses whichever one was set. Equality, hashing, copy and the component functions cover only the
 * two constructor values, so the derived tag or location never takes part in comparisons.
 */
class TypeHolder(val resourceKey: ResourceKey<*>, val rawString: String) {
    var tagKey: TagKey<*>? = null
    var resourceLocation: ResourceLocation? = null

    init {
        // A prefixed string names a tag of the registry, anything else a single id
        if (rawString.startsWith(strings[0])) {
            tagKey = TagKey.m_203882_(
                resourceKey as ResourceKey<out Registry<Any>>,
                ResourceLocation(rawString.removePrefix(strings[1]))
            )
        } else resourceLocation = ResourceLocation(rawString)
    }

    operator fun component1() = resourceKey

    operator fun component2() = rawString

    /**
     * A copy runs init again, so its tag or location is derived fresh from the raw string.
     */
    fun copy(key: ResourceKey<*> = resourceKey, raw: String = rawString): TypeHolder = TypeHolder(key, raw)

    /**
     * init sets only one of the two fields. The exception is reached only when both are null, for
     * example after a caller clears them through their public setters.
     */
    fun matches(holder: Holder<*>) = tagKey?.let { (holder as Holder<Any>).m_203656_(it as TagKey<Any>) }
        ?: resourceLocation?.let { holder.m_203373_(it) }
        ?: throw IllegalArgumentException("Invalid TypeHolder $rawString")

    override fun hashCode(): Int {
        return resourceKey.hashCode() * 31 + rawString.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeHolder) return false
        if (resourceKey != other.resourceKey) return false
        if (rawString != other.rawString) return false
        return true
    }

    override fun toString(): String {
        return "TypeHolder(resourceKey=$resourceKey, rawString=$rawString)"
    }

    companion object {
        private val strings = arrayOf(
            StringDecryptor.decrypt("", 1960045881),
            StringDecryptor.decrypt("", 1407523967)
        )
    }
}
