package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.world.item.ItemStack

/**
 * Represents a condition to consume items from the player's inventory.
 * 
 * ConsumeItemCondition specifies a list of items that must be present in the player's inventory.
 * The entries are grouped by item and their quantities are summed; each item may appear in only
 * one entry. If the player lacks any of the required items, the condition fails.
 * 
 * ## Inventory Consumption Logic
 * 
 * The condition follows a two-phase process:
 * 1. **Availability Check**: Verify that the player has at least the required quantity of each item
 * 2. **Consumption**: If all items are available, remove the required quantities from the player's inventory
 * 
 * ## Item Matching
 * 
 * Items are matched by their item, and all `entries`'s `entryList` must also match
 * the real item stack, both when counting and when consuming.
 * 
 * @property entries List of ItemData specifying items to consume.
 * 
 * @see ItemData
 */
@Serializable
@SerialName("ConsumeItem")
data class ConsumeItemCondition(
    val entries: List<ItemData>,
) : EntityPredicate {
    companion object {
        private val strings = arrayOf(
            StringDecryptor.decrypt("", 1979299670),
            StringDecryptor.decrypt("", 1512811103),
            StringDecryptor.decrypt("", 696947374)
        )

        val defaultSpec = ConsumeItemCondition(
            entries = listOf(
                ItemData(
                    item = strings[2],
                    count = 1
                )
            )
        )
    }

    @Transient
    val requirements: Map<ItemStack, List<ItemData>> =
        entries.groupBy { it.itemType }
            .map { (item, entries) -> ItemStack(item, entries.sumOf { it.count }) to entries }
            .toMap()
            .also { map ->
                // every item may be listed only once
                if (map.any { (_, list) -> list.size != 1 }) throw IllegalArgumentException(strings[0])
            }

    override fun test(context: BulletEventContext): Boolean {
        val inventory = context.player.m_150109_()
        for ((stack, entries) in requirements) {
            // a maximum of 0 only counts the matching items without removing them
            val count = inventory.m_36022_({
                tryConsume(stack, entries, context, it)
            }, 0, context.player.f_36095_.m_39730_())
            if (stack.m_41613_() > count) return false
        }
        for ((stack, entries) in requirements) {
            inventory.m_36022_({
                tryConsume(stack, entries, context, it)
            }, stack.m_41613_(), context.player.f_36095_.m_39730_())
        }
        context.player.f_36096_.m_38946_()
        context.player.f_36095_.m_6199_(inventory)
        return true
    }

    private fun tryConsume(stack: ItemStack, list: List<ItemData>, context: BulletEventContext, candidate: ItemStack): Boolean {
        if (!candidate.m_150930_(stack.m_41720_())) return false
        if (list.isEmpty()) return true
        return list.all { it.entries.all { it.matches(context, candidate) } }
    }
}
