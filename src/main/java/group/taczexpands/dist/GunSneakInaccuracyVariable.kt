/*
 * Gives, as a Float variable, the sneak inaccuracy of the modern kinetic gun in the stack from
 * m_21205_, after adjustment by GunTagHelper.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import com.tacz.guns.resource.pojo.data.gun.InaccuracyType
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class GunSneakInaccuracyVariable : VariableRegistry.Variable<Float>(lookupStrings[0]) {
    companion object {
        private val lookupStrings = initStrings73()

        private fun initStrings73(): Array<String> {
            return arrayOf(
                StringDecryptor.decrypt("", 1484418439.toInt()),
                StringDecryptor.decrypt("", 107498243.toInt())
            )
        }
    }

    override fun evaluate(context: BulletEventContext, entity: Entity?): Float {
        // The registered gun item is fetched on every evaluation.
        val gunItem = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
        entity as LivingEntity
        val stack = entity.m_21205_()
        // Items are compared by identity, so any other item returns -1 before inaccuracy is
        // computed.
        if (stack.m_41720_() != gunItem) return -1f


        return GunTagHelper.getAdjustedInaccuracy(entity, stack, InaccuracyType.SNEAK);
    }
}
