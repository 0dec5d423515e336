/*
 * Exposes an integer read from the held gun stack through GunTagHelper.getIntegerValue.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class GunRemainingAmmoVariable : VariableRegistry.Variable<Int?>(StringDecryptor.decrypt("", 1717101417)) {

    override fun evaluate(q: BulletEventContext, entity: Entity?): Int? {
        val gunItem = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
        val shooter = entity as LivingEntity
        val heldItem = shooter.m_21205_()

        // -1 covers both a non-gun item and a missing integer value below, so callers cannot tell
        // the two cases apart.
        if (heldItem.m_41720_() != gunItem) return -1
        return GunTagHelper.getIntegerValue(heldItem) ?: -1
    }

}
