/*
 * Provides entity-aware callbacks that read or flag ClientVariableCache entries. They act only
 * when the entity equals the client's f_91074_ player; for any other entity they return 0, 0.0f or
 * the first defaultValues entry. registerCallbacks passes these function references to
 * EventRegistry.instance. defaultValues is filled by the object's init block, so it is set before
 * any getter can read it.
 */
package group.taczexpands.dist

import net.minecraft.client.Minecraft
import net.minecraft.world.entity.LivingEntity

// Callbacks that only resolve values when the entity is the local client player.
object PlayerGuardedValues {
    private lateinit var defaultValues: Array<String>

    init {
        initDefaultValues()
    }

    fun getFloatForPlayer(entity: LivingEntity?, id: String): Float {
        return if (entity != null && entity == Minecraft.m_91087_().f_91074_) {
            // Cached text that does not parse as a float gives 0.0f, the same as for a
            // non-matching entity.
            ClientVariableCache.getVariable(id).toFloatOrNull() ?: 0.0f
        } else 0.0f
    }

    fun getStringForPlayer(entity: LivingEntity?, id: String): String {
        return if (entity != null && entity == Minecraft.m_91087_().f_91074_) {
            ClientVariableCache.getVariable(id)
        } else defaultValues[0]
    }

    private fun initDefaultValues() {
        defaultValues = arrayOf(StringDecryptor.decrypt("", -1426450111))
    }

    fun setValueForPlayer(entity: LivingEntity?, id: String) {
        if (entity != null && entity == Minecraft.m_91087_().f_91074_) {
            // The id is only flagged for sync. No value is written here.
            ClientVariableCache.markForSync(id)
        }
    }

    fun getIntForPlayer(entity: LivingEntity?, id: String): Int {
        return if (entity != null && entity == Minecraft.m_91087_().f_91074_) {
            ClientVariableCache.getVariable(id).toIntOrNull() ?: 0
        } else 0
    }

    fun registerCallbacks() {
        val hooks = EventRegistry.instance
        hooks.setIntSupplier(::getIntForPlayer)
        hooks.setFloatMapper(::getFloatForPlayer)
        hooks.setNameMapper(::getStringForPlayer)
        hooks.setStringAction(::setValueForPlayer)
        hooks.setEntityAction(::clearForPlayer)
    }

    fun clearForPlayer(entity: LivingEntity?) {
        if (entity != null && entity == Minecraft.m_91087_().f_91074_) {
            // Every cached variable is flagged, but only for the local player.
            ClientVariableCache.markAllForSync()
        }
    }
}
