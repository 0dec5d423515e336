/*
 * Returns the bpm from the burst data of the gun in the living entity's main hand, found through
 * TimelessAPI by the gun id, or -1 when no such gun or data exists.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.init.ModItems
import kotlin.jvm.optionals.getOrNull
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

internal class GunBpmValue : VariableRegistry.Variable<Int>(lookupStrings[0]) {
    override fun evaluate(q: BulletEventContext, entity: Entity?): Int {
        val guninstance = ModItems.MODERN_KINETIC_GUN.get()
        // The cast throws ClassCastException for any entity that is not a LivingEntity, and a null
        // entity also fails here.
        entity as LivingEntity
        val mainhand = entity.m_21205_()
        // Any item other than the modern kinetic gun gives -1.
        if (mainhand.m_41720_() != guninstance) return -1

        // An empty Optional becomes null, so a missing index, gun data or burst data each fall
        // through to -1.
        val gunindex = TimelessAPI.getCommonGunIndex(guninstance.getGunId(mainhand)).getOrNull()
        val gundata = gunindex?.gunData

        return gundata?.burstData?.bpm ?: -1
    }
    private companion object {
        private lateinit var lookupStrings: Array<String>

        @Suppress("unused")
        private fun initStrings39() {
            lookupStrings = arrayOf(
                StringDecryptor.decrypt("", 1854432262),
                StringDecryptor.decrypt("", -656831984)
            )
        }
        init { initStrings39() }
    }
}
