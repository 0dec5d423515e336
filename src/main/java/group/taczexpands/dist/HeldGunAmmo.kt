/*
 * Int variable read from the entity's m_21205_ stack: GunTagHelper.getIntValueFromModifier when
 * that stack is the modern kinetic gun, otherwise 0.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

class HeldGunAmmo : VariableRegistry.Variable<Int>(s[0]) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): Int {
        val modernGun = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
        // The cast throws for a null or non-living entity, so callers must pass a LivingEntity.
        entity as LivingEntity
        val gun: ItemStack = entity.m_21205_()
        if (gun.m_41720_() != modernGun) return 0
        return GunTagHelper.getIntValueFromModifier(gun)
    }

    companion object {
        private val s = arrayOf(StringDecryptor.decrypt("", 609876359), StringDecryptor.decrypt("", 66302351))
    }
}
