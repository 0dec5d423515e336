/*
 * Yields the scaled speed that GunTagHelper works out for the gun held in the main hand, as a
 * Float variable. The gun check matches the other gun variables.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import group.taczexpands.dist.VariableRegistry.Variable
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class GunScaledSpeedAltVariable : Variable<Float>(strings[0]) {

    override fun evaluate(context: BulletEventContext, entity: Entity?): Float {
        val item = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
        // A null or non-living entity makes this cast throw.
        val livingEntity = entity as LivingEntity
        val stack = livingEntity.m_21205_()
        // -1f marks that the main hand holds no TACZ gun.
        if (stack.m_41720_() !== item) {
            return -1f
        }
        return GunTagHelper.getScaledSpeedF(entity, stack)
    }

    companion object {
        private val strings = arrayOf(
            StringDecryptor.decrypt("", 1543113802))
    }
}
