/*
 * Passes when, for each listed item type, the player's inventory holds at least the listed count
 * of stacks that match both the type and every condition of its entry.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.world.item.ItemStack

@Serializable
@SerialName("HasItem")
data class HasItemCondition(val entries: List<ItemData>) : EntityPredicate {
    @Transient
    val itemMap: Map<ItemStack, List<ItemData>> = entries.groupBy { it.itemType}.toList().associate { ItemStack(it.first, it.second.sumOf { it.count}) to it.second }

    /**
     * This must run after itemMap is initialised. A type listed twice makes require throw
     * IllegalArgumentException.
     */
    init {
        // every item may only be listed once
        require(!itemMap.any { it.value.size != 1 }) { StringDecryptor.decrypt("", -2133517772) }
    }

    override fun test(context: BulletEventContext): Boolean {
        val inventory = context.player.m_150109_()
        // With a required count of 3 and only 2 matching items, all() fails and the predicate
        // returns false.
        return itemMap.all { e ->
            val item = e.key
            val c = e.value
            // a max count of 0 only counts the matching stacks, the crafting slots are counted too
            inventory.m_36022_({ stack -> stack.m_150930_(item.m_41720_()) && c.all { data -> data.entries.all { it.matches(context, stack) } } }, 0, context.player.f_36095_.m_39730_()) >= item.m_41613_()
        }
    }

    companion object {
        val DEFAULT = HasItemCondition(listOf(ItemData(StringDecryptor.decrypt("", -816853063), 1)))
    }
}
