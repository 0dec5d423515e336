/*
 * Float variable from GunTagHelper.getScaledSpeedC, given the entity and its m_21205_ stack, or -1
 * when that stack holds any item other than the modern kinetic gun.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

class HeldGunStatValue : VariableRegistry.Variable<Float>(s[0]) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): Float {
        val modernGun = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
        // Precondition: the entity is a LivingEntity; null or any other type throws here.
        entity as LivingEntity
        val gun: ItemStack = entity.m_21205_()
        if (gun.m_41720_() != modernGun) return -1f
        return GunTagHelper.getScaledSpeedC(entity, gun)
    }

    companion object {
        private val s = arrayOf(StringDecryptor.decrypt("", -1508524324), StringDecryptor.decrypt("", 945785481))
    }
}
