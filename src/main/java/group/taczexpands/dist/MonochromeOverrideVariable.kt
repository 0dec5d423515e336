/*
 * Reports GunTagHelper.getFlagFour for the stack from the entity's m_21205_ as an Int, once that
 * stack's m_41720_ equals the registered MODERN_KINETIC_GUN item.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class MonochromeOverrideVariable : VariableRegistry.Variable<Int>(lookupStrings[0]) {
    companion object {
        /**
         * Filled when the companion initialises, which happens as the class loads, so the
         * constructor argument lookupStrings[0] is already set.
         */
        private val lookupStrings = initStrings()

        private fun initStrings(): Array<String> {
            return arrayOf(
                StringDecryptor.decrypt("", 1122184214.toInt()),
                StringDecryptor.decrypt("", -813508675.toInt())
            )
        }
    }

    // -1 when no kinetic gun is held or the flag is absent, otherwise 1 for true and 0 for false
    override fun evaluate(context: BulletEventContext, entity: Entity?): Int {
        val gunItem = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
        // entity must be a LivingEntity; null or any other entity makes this cast throw.
        entity as LivingEntity
        val stack = entity.m_21205_()
        if (stack.m_41720_() != gunItem) return -1


        val flag: Boolean? = GunTagHelper.getFlagFour(stack)
        if (flag != null) {
            return if (flag) 1 else 0
        }

        return -1
    }
}
