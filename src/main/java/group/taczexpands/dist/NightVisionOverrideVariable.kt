/*
 * Evaluates to -1 when the entity's m_21205_ stack is not the MODERN_KINETIC_GUN item or
 * GunTagHelper.getFlagTwo gives null, to 1 for true and to 0 for false. entity must be a
 * LivingEntity, or the cast throws.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

internal class NightVisionOverrideVariable : VariableRegistry.Variable<Int?>(lookupStrings[0]) {
    override fun evaluate(q: BulletEventContext, entity: Entity?): Int? {
        val guninstance = ModItems.MODERN_KINETIC_GUN.get()
        entity as LivingEntity
        val mainhand = entity.m_21205_()
        if (mainhand.m_41720_() != guninstance) return -1
        val v = GunTagHelper.getFlagTwo(mainhand)
        return if (v != null) {if (v) 1 else 0
        } else -1
    }
    private companion object {
        private lateinit var lookupStrings: Array<String>

        @Suppress("unused")
        private fun initStrings32() {
            lookupStrings = arrayOf(
                StringDecryptor.decrypt("", 1493448689),
                StringDecryptor.decrypt("", 596966457)
            )
        }
        /**
         * Assigns the lateinit table as the companion initialises; reading it before this would
         * throw.
         */
        init { initStrings32() }
    }
}
