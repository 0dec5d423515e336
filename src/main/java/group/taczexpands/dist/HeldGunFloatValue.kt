package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

class HeldGunFloatValue : VariableRegistry.Variable(s[0]) {
    override fun evaluate(context: SourceContext, entity: Entity?): Float {
        val modernGun = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
        entity as LivingEntity
        val gun: ItemStack = entity.mainHandItem
        if (gun.item != modernGun) return -1f
        return GunTagHelper.getGunFloatValue(entity, gun)
    }

    companion object {
        private val s = arrayOf(StringDecryptor.decrypt("", -276813419), StringDecryptor.decrypt("", 288533455))
    }
}
