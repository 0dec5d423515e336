/*
 * Supplies a string variable with the entity's m_7755_ component as plain text; a null entity
 * throws.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class EntityDisplayName : VariableRegistry.Variable<String>(StringDecryptor.decrypt("", -1849538081)) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): String {
        return entity!!.m_7755_().string
    }
}
