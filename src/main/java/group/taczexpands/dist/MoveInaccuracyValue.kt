/*
 * Looks up the MOVE inaccuracy of the modern kinetic gun in the living entity's main hand through
 * GunTagHelper.findDeepGunProperty, or returns -1 for any other held item.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.pojo.data.gun.InaccuracyType
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

/**
 * The nullable Float type lets whatever the helper returns pass straight through.
 */
internal class MoveInaccuracyValue : VariableRegistry.Variable<Float?>(lookupStrings[0]) {
    override fun evaluate(q: BulletEventContext, entity: Entity?): Float? {
        val guninstance = ModItems.MODERN_KINETIC_GUN.get()
        // The cast throws for entities that are not a LivingEntity, and for null.
        entity as LivingEntity
        val mainhand = entity.m_21205_()
        if (mainhand.m_41720_() != guninstance) return -1f

        return GunTagHelper.findDeepGunProperty(entity, mainhand, InaccuracyType.MOVE)
    }
    private companion object {
        private lateinit var lookupStrings: Array<String>

        @Suppress("unused")
        private fun initStrings36() {
            lookupStrings = arrayOf(
                StringDecryptor.decrypt("", -583768700),
                StringDecryptor.decrypt("", 1091221152)
            )
        }
        init { initStrings36() }
    }
}
