/*
 * Stores a ResourceLocation in a CompoundTag as its string form under key, passing key and
 * supplier on to TagCachedProperty.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.ResourceLocation

class ResourceLocationNbtField(key: String, supplier: () -> ResourceLocation) :
    TagCachedProperty<ResourceLocation>(key, supplier) {
    // NBT string tag id
    override val tagType: Int = 8

    override fun read(tag: CompoundTag?): ResourceLocation? {
        // The tag must be non-null or !! throws, and the stored string must form a valid
        // ResourceLocation.
        return ResourceLocation(tag!!.m_128461_(key))
    }

    override fun write(tag: CompoundTag, value: ResourceLocation) {
        tag.m_128359_(key, value.toString())
    }

}
