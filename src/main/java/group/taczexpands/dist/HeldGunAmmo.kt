package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

class HeldGunAmmo : VariableRegistry.Variable(s[0]) {
    override fun evaluate(context: SourceContext, entity: Entity?): Int {
        val modernGun = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
        entity as LivingEntity
        val gun: ItemStack = entity.mainHandItem
        if (gun.item != modernGun) return 0
        return GunTagHelper.getAmmoCount(gun)
    }

    companion object {
        private val s = arrayOf(StringDecryptor.decrypt("", 609876359), StringDecryptor.decrypt("", 66302351))
    }
}
