/*
 * Evaluates a float for an entity. The result is 0 unless the main-hand item is the modern kinetic
 * gun. When it is, the float from the stack's tags is used, then the shield handler's blocking
 * power, and then 0.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

internal class BlockingPowerVariable : VariableRegistry.Variable<Float?>(lookupStrings[0]) {
    override fun evaluate(q: BulletEventContext, entity: Entity?): Float? {
        val guninstance = ModItems.MODERN_KINETIC_GUN.get()
        // Requires a LivingEntity; any other entity fails at this cast.
        entity as LivingEntity
        val mainhand = entity.m_21205_()
        if (mainhand.m_41720_() != guninstance) return 0f
        
        // The gun-data lookup runs only when the tag helper returns null.
        return GunTagHelper.getFloatValue(mainhand) ?: (GunShieldHandler.INSTANCE.getGunData(entity)?.blockingPower ?: 0f)
    }
    private companion object {
        private lateinit var lookupStrings: Array<String>

        @Suppress("unused")
        private fun initStrings31() {
            lookupStrings = arrayOf(
                StringDecryptor.decrypt("", 855782344),
                StringDecryptor.decrypt("", -32258876)
            )
        }
        init { initStrings31() }
    }
}
