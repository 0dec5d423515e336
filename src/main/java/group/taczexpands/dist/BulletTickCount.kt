/*
 * Supplies an int variable holding f_19797_ of the context's bullet, and throws when the context
 * has no bullet.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class BulletTickCount : VariableRegistry.Variable<Int>(StringDecryptor.decrypt("", 1172193851)) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): Int {
        return (context.bullet ?: throw Exception(StringDecryptor.decrypt("", 1514278195))).f_19797_
    }
}
