/*
 * Exposes the Boolean returned by the entity's m_20142_ as a variable named by the single lookup
 * string.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

internal class EntitySprintingCheck : VariableRegistry.Variable<Boolean>(lookupStrings[0]) {
    override fun evaluate(q: BulletEventContext, entity: Entity?): Boolean {
        // A null entity throws a NullPointerException here.
        return entity!!.m_20142_()
    }
    private companion object {
        private lateinit var lookupStrings: Array<String>

        @Suppress("unused")
        private fun initStrings41() {
            lookupStrings = arrayOf(
                StringDecryptor.decrypt("", -316668913)
            )
        }
        init { initStrings41() }
    }
}
