package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.ResourceLocation

class ResourceLocationNbtField(key: String, supplier: () -> ResourceLocation) :
    TagCachedProperty<ResourceLocation>(key, supplier) {
    // NBT string tag id
    override val tagType: Int = 8

    override fun CompoundTag?.read(): ResourceLocation? {
        return ResourceLocation(this!!.m_128461_(key))
    }

    override fun CompoundTag.write(value: ResourceLocation) {
        m_128359_(key, value.toString())
    }

}
