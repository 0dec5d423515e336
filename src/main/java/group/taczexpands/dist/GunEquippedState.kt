/*
 * Boolean variable that is true only when the entity's m_21205_ stack holds the modern kinetic gun
 * item and GunTagHelper.isFlagFive accepts that stack.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

class GunEquippedState : VariableRegistry.Variable<Boolean>(s[0]) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): Boolean {
        val modernGun = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
        // Throws if the entity is null or not a LivingEntity.
        entity as LivingEntity
        val gun: ItemStack = entity.m_21205_()
        // Compares against the registered item instance, so any other item gives false.
        if (gun.m_41720_() != modernGun) return false
        return GunTagHelper.isFlagFive(gun)
    }

    companion object {
        private val s = arrayOf(StringDecryptor.decrypt("", -1408362874), StringDecryptor.decrypt("", -1818091631))
    }
}
