/*
 * Turns the flag that GunTagHelper.getFlagSix reads from the stack returned by m_21205_ into one
 * of three integers, and registers it under the name its constructor decrypts.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class AimStateVariable : VariableRegistry.Variable<Int>(StringDecryptor.decrypt("", -1311067402)) {

    // 1 when set, 0 when unset, -1 when unknown or not holding a gun
    override fun evaluate(source: BulletEventContext, entity: Entity?): Int {
        val item =
            com.tacz.guns.init.ModItems.MODERN_KINETIC_GUN.get() as com.tacz.guns.item.ModernKineticGunItem
        // The cast is unchecked, so a null or non-living entity throws here instead of producing
        // -1.
        val entity = entity as LivingEntity
        val itemStack = entity.m_21205_()
        if (itemStack.m_41720_() != item) return -1
        val aiming = GunTagHelper.getFlagSix(itemStack)
        return if (aiming != null) {
            if (aiming) 1 else 0
        } else -1
    }
}
