/*
 * Evaluates to the ammo id of the modern kinetic gun in the entity's main hand, as a string. It
 * returns lookupStrings[2] when the main hand holds a different item, and lookupStrings[3] when no
 * common gun index exists for that gun's id.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.init.ModItems
import group.taczexpands.common.accessor.IAccessorGunData
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

internal class GunAmmoIdVariable : VariableRegistry.Variable<String?>(lookupStrings[0]) {
    override fun evaluate(q: BulletEventContext, entity: Entity?): String? {
        val guninstance = ModItems.MODERN_KINETIC_GUN.get()
        // A null entity or one that is not a LivingEntity makes this cast throw.
        entity as LivingEntity
        val mainhand = entity.m_21205_()
        if (mainhand.m_41720_() != guninstance) return lookupStrings[2]

        // orElse(null) turns an empty Optional into null, so the elvis operator returns the
        // fallback string.
        val gunindex = TimelessAPI.getCommonGunIndex(guninstance.getGunId(mainhand)).orElse(null) ?: return lookupStrings[3]

        return IAccessorGunData.getCurrentAmmoId(gunindex.gunData, mainhand).toString()
    }
    private companion object {
        private lateinit var lookupStrings: Array<String>

        @Suppress("unused")
        private fun initStrings38() {
            lookupStrings = arrayOf(
                StringDecryptor.decrypt("", -124534931),
                StringDecryptor.decrypt("", -247244323),
                StringDecryptor.decrypt("", -1093667483),
                StringDecryptor.decrypt("", -1118019332)
            )
        }
        init { initStrings38() }
    }
}
