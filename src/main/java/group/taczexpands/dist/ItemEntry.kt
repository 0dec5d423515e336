package group.taczexpands.dist

import net.minecraft.world.item.ItemStack

/** An extra requirement on a listed item stack (ItemData.entries), checked against the real stack. */
interface ItemEntry {
    fun matches(context: BulletEventContext, stack: ItemStack): Boolean
}
