/*
 * Reads the durability stored in the extra gun data of the held TACZ gun, giving 0 as the fallback
 * result.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import group.taczexpands.common.accessor.IAccessorGunData
import group.taczexpands.dist.VariableRegistry.Variable
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class GunDurabilityVariable : Variable<Int>(strings[0]) {

    override fun evaluate(context: BulletEventContext, entity: Entity?): Int? {
        val item = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
        val livingEntity = entity as LivingEntity
        val stack = livingEntity.m_21205_()
        // Any held item other than the registered gun returns 0, not -1.
        if (stack.m_41720_() !== item) {
            return 0
        }
        // A stack without extra gun data also returns 0, so 0 can mean no data as well as no
        // durability.
        return (IAccessorGunData.getGunExtraFromStack(stack) ?: return 0).durability
    }

    companion object {
        private val strings = arrayOf(
            StringDecryptor.decrypt("", -210466297))
    }
}
