/*
 * Boolean expression variable that is true when GunTagHelper.isFlagOne holds for the entity's
 * m_21205_ item stack.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class UnderBarrelActiveVariable : VariableRegistry.Variable<Boolean>(s[0]) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): Boolean {
        // Throws when the entity is null or not a LivingEntity.
        entity as LivingEntity
        return GunTagHelper.isFlagOne(entity.m_21205_())
    }

    companion object {
        private val s = arrayOf(StringDecryptor.decrypt("", 2075190531), StringDecryptor.decrypt("", 446021090))
    }
}
