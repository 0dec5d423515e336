/*
 * Reports the held gun's LIE inaccuracy, or -1 when the stack from m_21205_ is not the
 * MODERN_KINETIC_GUN item.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class LieInaccuracyVariable : VariableRegistry.Variable<Float>(StringDecryptor.decrypt("", -1783905078)) {

    override fun evaluate(source: BulletEventContext, entity: Entity?): Float {
        val item =
            com.tacz.guns.init.ModItems.MODERN_KINETIC_GUN.get() as com.tacz.guns.item.ModernKineticGunItem
        val entity = entity as LivingEntity
        val itemStack = entity.m_21205_()
        if (itemStack.m_41720_() != item) return -1f
        // MoveInaccuracyVariable uses getAdjustedInaccuracy, but this one uses
        // findDeepGunProperty, so the two values come from different helpers.
        return GunTagHelper.findDeepGunProperty(entity, itemStack, com.tacz.guns.resource.pojo.data.gun.InaccuracyType.LIE)
    }
}
