/*
 * Evaluates to the wear count stored on the main-hand modern kinetic gun, or -1 for any other
 * item. A null or non-living entity fails the cast.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class GunWearVariable : VariableRegistry.Variable<Int>(StringDecryptor.decrypt("", -1729961334)) {

    override fun evaluate(source: BulletEventContext, entity: Entity?): Int {
        val item =
            com.tacz.guns.init.ModItems.MODERN_KINETIC_GUN.get() as com.tacz.guns.item.ModernKineticGunItem
        val entity = entity as LivingEntity
        val itemStack = entity.m_21205_()
        if (itemStack.m_41720_() != item) return -1
        return GunTagHelper.getIntValue(itemStack)
    }
}
