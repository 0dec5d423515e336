/*
 * An expression variable giving the context's eventAmount, or 0 when that is null. The entity is
 * ignored.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class EventAmountVariable : VariableRegistry.Variable<Int>(s[0]) {
    override fun evaluate(context: BulletEventContext, entity: Entity?): Int {
        return context.eventAmount ?: 0
    }
    companion object {
        private val s = arrayOf(StringDecryptor.decrypt("", 1407197604))
    }
}
