/*
 * Gives the ammo count, with attachments counted, of the gun the entity holds in its main hand.
 * The registered gun item is looked up, the held stack is checked against it, and the gun's common
 * index supplies the data for the count.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import com.tacz.guns.util.AttachmentDataUtils
import group.taczexpands.dist.VariableRegistry.Variable
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class GunAmmoAttachmentVariable : Variable<Int>(strings[0]) {

    override fun evaluate(context: BulletEventContext, entity: Entity?): Int? {
        val item = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
        // A null or non-living entity makes this cast throw.
        val livingEntity = entity as LivingEntity
        val stack = livingEntity.m_21205_()
        // Items are compared by identity, so any stack that is not the registered gun item returns
        // -1.
        if (stack.m_41720_() !== item) {
            return -1
        }
        // A gun id with no common index also returns -1.
        val index = TimelessAPI.getCommonGunIndex(item.getGunId(stack)).orElse(null) ?: return -1
        return AttachmentDataUtils.getAmmoCountWithAttachment(stack, index.gunData)
    }

    companion object {
        private val strings = arrayOf(
            StringDecryptor.decrypt("", 1845897955))
    }
}
