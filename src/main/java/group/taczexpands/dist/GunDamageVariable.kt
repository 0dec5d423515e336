/*
 * Exposes the damage amount of the shooter's held gun. It resolves the gun id from the stack,
 * looks up the common gun index through TimelessAPI, and reads damageAmount from the bullet data
 * chosen by IAccessorGunData.getBulletDataOrFallback. A non-gun item or an unknown gun id yields
 * -1.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import group.taczexpands.common.accessor.IAccessorGunData
import kotlin.jvm.optionals.getOrNull
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class GunDamageVariable : VariableRegistry.Variable<Float?>(StringDecryptor.decrypt("", 1391376790)) {
    override fun evaluate(q: BulletEventContext, entity: Entity?): Float? {
        val gunItem = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
        val entityLiving = entity as LivingEntity
        val mainHandItem = entityLiving.m_21205_()

        if (mainHandItem.m_41720_() != gunItem) {
            return -1f
        }

        val gunId = gunItem.getGunId(mainHandItem)
        // getOrNull turns an empty Optional for an unregistered id into null, which the next check
        // handles.
        val data = TimelessAPI.getCommonGunIndex(gunId).getOrNull()
        if (data == null) return -1f

        // The held stack is passed along so the accessor can pick bullet data for that particular
        // stack.
        val dynamicData = IAccessorGunData.getBulletDataOrFallback(data.getGunData(), mainHandItem)
        return dynamicData.damageAmount
    }
}
