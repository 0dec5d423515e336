/*
 * Pairs a gun item stack with its IGun and reads the stack's gun data and extra options again on
 * every property access, so nothing is cached.
 */
package group.taczexpands.dist

import com.tacz.guns.api.item.IGun
import com.tacz.guns.resource.pojo.data.gun.GunData
import group.taczexpands.common.accessor.IAccessorGunData
import net.minecraft.world.item.ItemStack

data class GunContext(
    val gunItemStack: ItemStack,
    val gun: IGun
) {
    val gunData: GunData
        get() = IAccessorGunData.getGunDataFromStack(gunItemStack)

    val gunDataAccessor: GunOptionsConfig
        get() = IAccessorGunData.getGunExtraFromStack(gunItemStack)
}
