/*
 * Supplies a float variable from GunTagHelper.getScaledAdsSpeed for the gun in the entity's
 * m_21205_ stack, or -1 when that stack's item is not the registered modern kinetic gun.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class HeldGunAccuracy : VariableRegistry.Variable<Float>(StringDecryptor.decrypt("", 506618535)) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): Float {
        val modernKineticGunItem = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
        // The cast throws for a null or non-living entity.
        val itemStack = (entity as LivingEntity).m_21205_()
        // -1 when the main hand does not hold a gun
        if (itemStack.m_41720_() != modernKineticGunItem) {
            return -1f
        }
        return GunTagHelper.getScaledAdsSpeed(entity, itemStack)
    }
}
