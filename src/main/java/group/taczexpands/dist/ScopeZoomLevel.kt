/*
 * Int variable that returns the context's hitCount when it is present. Otherwise it reads the zoom
 * number from the scope attachment tag of the entity's modern kinetic gun. A stack holding any
 * other item gives -1.
 */
package group.taczexpands.dist

import com.tacz.guns.api.DefaultAssets
import com.tacz.guns.api.item.attachment.AttachmentType
import com.tacz.guns.api.item.nbt.AttachmentItemDataAccessor
import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

class ScopeZoomLevel : VariableRegistry.Variable<Int>(s[0]) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): Int {
        val integer = context.hitCount
        // A non-null hitCount is returned even when the entity is null, so the cast below runs
        // only when hitCount is absent.
        if (integer != null) return integer

        val modernGun = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
        entity as LivingEntity
        val gun: ItemStack = entity.m_21205_()
        if (gun.m_41720_() != modernGun) return -1

        val attachmentId = modernGun.getAttachmentId(gun, AttachmentType.SCOPE)
        val zoomAttachmentActive = attachmentId != DefaultAssets.EMPTY_ATTACHMENT_ID
        val zoomAttachmentId =
            if (zoomAttachmentActive) attachmentId else modernGun.getBuiltInAttachmentId(gun, AttachmentType.SCOPE)
        // The result depends only on the tag that getAttachmentTag returns for the SCOPE slot.
        return AttachmentItemDataAccessor.getZoomNumberFromTag(
            modernGun.getAttachmentTag(
                gun,
                AttachmentType.SCOPE
            )
        )
    }

    companion object {
        private val s = arrayOf(StringDecryptor.decrypt("", 83577239), StringDecryptor.decrypt("", -864156329))
    }
}
