/*
 * Exposes the Int returned by the entity's m_19879_ as a variable named by the single lookup
 * string.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

internal class EntityIdValue : VariableRegistry.Variable<Int>(lookupStrings[0]) {
    override fun evaluate(q: BulletEventContext, entity: Entity?): Int {
        // A null entity throws a NullPointerException here.
        return entity!!.m_19879_()
    }
    private companion object {
        private lateinit var lookupStrings: Array<String>

        @Suppress("unused")
        private fun initStrings42() {
            lookupStrings = arrayOf(
                StringDecryptor.decrypt("", 1865353486)
            )
        }
        init { initStrings42() }
    }
}
