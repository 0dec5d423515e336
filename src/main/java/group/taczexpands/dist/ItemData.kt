/*
 * Holds a serialized item id, a count and optional entries, and turns the id into a registered
 * Item only when itemType is first read.
 */
package group.taczexpands.dist

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraftforge.registries.ForgeRegistries

@Serializable
data class ItemData(
    val item: String,
    val count: Int,
    val entries: List<ItemEntry> = emptyList(),
) {
    /** 懒加载 Item */
    @Transient
    val itemType: Item by lazy {
        val loc = ResourceLocation(item)
        ForgeRegistries.ITEMS.run {
            // Checks containsKey first, so an unknown id throws here instead of resolving to
            // whatever getValue returns for a missing key.
            if (!containsKey(loc)) throw Exception("Unknown has item type $loc.")
            getValue(loc)!!
        }
    }
}
