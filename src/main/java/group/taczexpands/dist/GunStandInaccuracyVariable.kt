/*
 * Exposes the STAND inaccuracy of the held gun. It is computed by
 * GunTagHelper.getAdjustedInaccuracy rather than by the findDeepGunProperty lookup that the aim
 * and default variables use.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import com.tacz.guns.resource.pojo.data.gun.InaccuracyType
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class GunStandInaccuracyVariable : VariableRegistry.Variable<Float?>(StringDecryptor.decrypt("", 1219507781)) {

    override fun evaluate(q: BulletEventContext, entity: Entity?): Float? {
        val gunItem = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
        val shooter = entity as LivingEntity
        val heldItem = shooter.m_21205_()

        // Non-gun items give -1; otherwise the result may be null, since the return type allows
        // it.
        if (heldItem.m_41720_() != gunItem) return -1f
        return GunTagHelper.getAdjustedInaccuracy(shooter, heldItem, InaccuracyType.STAND)
    }

}
