/*
 * Exposes an entity flag as a Boolean variable, returning whatever m_6047_ reports for the passed
 * entity.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class EntitySneakingVariable : VariableRegistry.Variable<Boolean>(StringDecryptor.decrypt("", 840816881)) {
    override fun evaluate(q: BulletEventContext, entity: Entity?): Boolean {
        return entity!!.m_6047_()
    }
}
