/*
 * Boolean variable that defaults to true and returns false only when the held modern gun's bullet
 * options are disabled. The checks run in order: item type, then isFlagFive, then the common gun
 * index lookup, and finally the options.enabled flag of the bullet extra data.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import com.tacz.guns.resource.index.CommonGunIndex
import group.taczexpands.common.accessor.IAccessorBulletData
import group.taczexpands.common.accessor.IAccessorGunData
import kotlin.jvm.optionals.getOrNull
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

class ModernGunBulletFlag : VariableRegistry.Variable<Boolean>(s[0]) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): Boolean {
        val modernGun = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
        entity as LivingEntity
        val gun: ItemStack = entity.m_21205_()
        // A non-gun stack, a flagged gun and a gun with no common index all return true early.
        if (gun.m_41720_() != modernGun) return true
        if (GunTagHelper.isFlagFive(gun)) return true
        val gunData: CommonGunIndex =
            TimelessAPI.getCommonGunIndex(modernGun.getGunId(gun)).getOrNull() ?: return true
        // getBulletDataOrFallback receives both the index's gunData and the held stack.
        val bulletData = IAccessorGunData.getBulletDataOrFallback(gunData.gunData, gun)
        return IAccessorBulletData.getBulletExtraData(bulletData).options.enabled
    }

    companion object {
        private val s = arrayOf(StringDecryptor.decrypt("", 888091051), StringDecryptor.decrypt("", 953941529))
    }
}
