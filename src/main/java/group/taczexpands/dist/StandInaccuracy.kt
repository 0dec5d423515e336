/*
 * Supplies a float variable with the STAND-type value found by GunTagHelper.findDeepGunProperty
 * for the gun in the entity's m_21205_ stack, or -1 when that stack is not the modern kinetic gun.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import com.tacz.guns.resource.pojo.data.gun.InaccuracyType

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class StandInaccuracy : VariableRegistry.Variable<Float>(StringDecryptor.decrypt("", -1080901695)) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): Float {
        val modernKineticGunItem = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
        // The cast throws for a null or non-living entity.
        val itemStack = (entity as LivingEntity).m_21205_()
        if (itemStack.m_41720_() != modernKineticGunItem) {
            return -1f
        }
        return GunTagHelper.findDeepGunProperty(entity, itemStack, InaccuracyType.STAND)
    }
}
