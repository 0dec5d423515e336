/*
 * Boolean variable that reports whether the context is cancelled. A null cancelled value counts as
 * false, and the entity argument is ignored.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

internal class CancelledVariable : VariableRegistry.Variable<Boolean?>(lookupStrings[0]) {
    override fun evaluate(q: BulletEventContext, entity: Entity?): Boolean? {
        return (q.cancelled == true)
    }
    private companion object {
        private lateinit var lookupStrings: Array<String>

        @Suppress("unused")
        private fun initStrings33() {
            lookupStrings = arrayOf(
                StringDecryptor.decrypt("", 1835827330)
            )
        }
        init { initStrings33() }
    }
}
