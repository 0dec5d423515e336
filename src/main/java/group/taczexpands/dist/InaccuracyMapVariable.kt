/*
 * Builds a string-keyed map of the held gun's inaccuracy entries, read from its common gun index
 * data.
 */
package group.taczexpands.dist

import kotlin.jvm.optionals.getOrNull
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class InaccuracyMapVariable : VariableRegistry.Variable<Map<String, Any>>(StringDecryptor.decrypt("", 1697236632)) {

    override fun evaluate(source: BulletEventContext, entity: Entity?): Map<String, Any> {
        val item =
            com.tacz.guns.init.ModItems.MODERN_KINETIC_GUN.get() as com.tacz.guns.item.ModernKineticGunItem
        val entity = entity as LivingEntity
        val itemStack = entity.m_21205_()
        // Every early exit returns an empty map. Callers cannot tell apart a wrong item, a set
        // flag five, a missing gun index or missing inaccuracy data.
        if (itemStack.m_41720_() != item) return emptyMap()
        if (GunTagHelper.isFlagFive(itemStack)) return emptyMap()
        val gunId = item.getGunId(itemStack)
        val commonGunIndex = com.tacz.guns.api.TimelessAPI.getCommonGunIndex(gunId).getOrNull()
        if (commonGunIndex == null) return emptyMap()
        val inaccuracy = commonGunIndex.gunData.inaccuracy
        if (inaccuracy == null) return emptyMap()
        // Each key is replaced by its name, so consumers match on strings. The values are passed
        // through unchanged.
        return inaccuracy.entries.map { it.key.name to it.value }.toMap()
    }
}
