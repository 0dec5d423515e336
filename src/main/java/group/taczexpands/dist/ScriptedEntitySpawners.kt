/*
 * Ties each ScriptedEntity to the ProjectileSpawner that drives it through one shared map and four
 * static ScriptedEntity callbacks. registerListeners must run before those callbacks fire. A
 * spawner must be put into handlers before the entity's first server tick, because discardOrUpdate
 * calls m_146870_ on any entity that has none.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.player.Player

object ScriptedEntitySpawners {

    val handlers: MutableMap<ScriptedEntity, ProjectileSpawner> = mutableMapOf()

    fun notifyRemoved(entity: ScriptedEntity) {
        if (handlers.containsKey(entity)) {
            handlers[entity]!!.start()
        }
    }

    fun unregister(entity: ScriptedEntity) {
        if (handlers.containsKey(entity)) {
            handlers.remove(entity)
        }
    }

    fun discardOrUpdate(entity: ScriptedEntity) {
        // Entities without a registered spawner are discarded
        if (!handlers.containsKey(entity)) {
            entity.m_146870_()
            return
        }

        handlers[entity]!!.tick()
    }

    /**
     * A null result means the entity has no spawner, which the caller can tell apart from a false
     * answer given by a spawner.
     */
    fun handleInteract(entity: ScriptedEntity, player: Player): Boolean? {
        return if (handlers.containsKey(entity)) {
            handlers[entity]!!.isPlayerTargeted(player)
        } else null
    }

    fun registerListeners() {
        ScriptedEntity.serverTickCallback = ::discardOrUpdate
        ScriptedEntity.serverRemovedCallback = ::unregister
        ScriptedEntity.serverDeathCallback = ::notifyRemoved
        ScriptedEntity.playerInteractCallback = ::handleInteract
    }


}
