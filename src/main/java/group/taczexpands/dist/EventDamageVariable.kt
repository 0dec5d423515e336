/*
 * An expression variable giving the context's damage. The companion's init block fills
 * lookupStrings when the class loads. That happens before any constructor reads lookupStrings[0]
 * as the variable's name.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

internal class EventDamageVariable : VariableRegistry.Variable<Float>(lookupStrings[0]) {
    override fun evaluate(q: BulletEventContext, entity: Entity?): Float {
        return q.damage
    }
    private companion object {
        private lateinit var lookupStrings: Array<String>

        @Suppress("unused")
        private fun initStrings43() {
            lookupStrings = arrayOf(
                StringDecryptor.decrypt("", 159365358)
            )
        }
        init { initStrings43() }
    }
}
