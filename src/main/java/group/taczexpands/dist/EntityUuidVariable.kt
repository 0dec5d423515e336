/*
 * Returns the entity's m_20148_ value as a string.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class EntityUuidVariable : VariableRegistry.Variable<String>(StringDecryptor.decrypt("", -144281812)) {

    override fun evaluate(source: BulletEventContext, entity: Entity?): String {
        // A null entity throws here.
        return entity!!.m_20148_().toString()
    }
}
