/*
 * Lets callers read and write per-player values for any LivingEntity, where only ServerPlayer
 * instances are acted on and every other entity gets a neutral result (0, a fallback string or
 * false). Each getter wraps the key in a ConfigEntry with the default selector, turns it into an
 * expression through EntryConverter and evaluates it against a fresh BulletEventContext. The
 * setters route by key prefix to a TypedDataStore entry, the server scoreboard or
 * CooldownRegistry, and return whether they wrote anything. registerCallbacks must run before
 * EventRegistry can reach any of these functions, since it hands each one over as a function
 * reference.
 */
package group.taczexpands.dist

import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.scores.criteria.ObjectiveCriteria
import net.minecraftforge.server.ServerLifecycleHooks

object PlayerVariableBridge {
    // Key prefixes for the setters and fallback values for the text getters
    private val strings = arrayOf(
        StringDecryptor.decrypt("", 366438202),
        StringDecryptor.decrypt("", 1710555755),
        StringDecryptor.decrypt("", -313823132),
        StringDecryptor.decrypt("", 2016958839),
        StringDecryptor.decrypt("", 153931785),
        StringDecryptor.decrypt("", -1835594332),
        StringDecryptor.decrypt("", 580134150),
        StringDecryptor.decrypt("", -1714646128)
    )

    /**
     * A new context is built on every call, so nothing is cached between reads. The numeric result
     * is cut by toInt, so an evaluated 3.9 comes back as 3.
     */
    fun getIntVariable(entity: LivingEntity, key: String): Int {
        if (entity is ServerPlayer) {
            val context = BulletEventContext(entity)
            return EntryConverter.convertEntry(
                ConfigEntry(key, primarySelector = EntitySelector.default),
                context
            ).evaluate(context, entity).getNumberValue().toInt()
        }
        // Non-player entities read as 0 instead of raising an error.
        return 0
    }

    fun getFloatVariable(entity: LivingEntity, key: String): Float {
        if (entity is ServerPlayer) {
            val context = BulletEventContext(entity)
            return EntryConverter.convertEntry(
                ConfigEntry(key, primarySelector = EntitySelector.default),
                context
            ).evaluate(context, entity).getNumberValue().toFloat()
        }
        return 0.0f
    }

    /**
     * Shares its evaluation path with getStringVariable and differs only in the non-player
     * fallback, strings[0] versus strings[7].
     */
    fun getTextVariable(entity: LivingEntity, key: String): String {
        if (entity is ServerPlayer) {
            val context = BulletEventContext(entity)
            return EntryConverter.convertEntry(
                ConfigEntry(key, primarySelector = EntitySelector.default),
                context
            ).evaluate(context, entity).getStringValue()
        }
        return strings[0]
    }

    fun getStringVariable(entity: LivingEntity, key: String): String {
        if (entity is ServerPlayer) {
            val context = BulletEventContext(entity)
            return EntryConverter.convertEntry(
                ConfigEntry(key, primarySelector = EntitySelector.default),
                context
            ).evaluate(context, entity).getStringValue()
        }
        return strings[7]
    }

    /**
     * Any server player succeeds here with no prefix check, and the value is handed to the shared
     * CooldownRegistry under the raw key.
     */
    fun setIntVariable(entity: LivingEntity, key: String, value: Int): Boolean {
        if (entity is ServerPlayer) {
            CooldownRegistry.INSTANCE.addCooldown(key, value)
            return true
        }
        return false
    }

    fun setFloatVariable(entity: LivingEntity, key: String, value: Float): Boolean {
        if (entity is ServerPlayer) {
            // Keys lacking the prefix leave the store untouched and return false.
            if (key.startsWith(strings[3])) {
                val name = key.removePrefix(strings[4])
                // getOrCreateEntry makes the first write under a new name create the float entry,
                // so no separate registration step is needed.
                TypedDataStore.forCurrentServer().getOrCreateEntry(ValueType.floatType, name).setData(entity, value)
                return true
            }
            return false
        }
        return false
    }

    fun setStringVariable(entity: LivingEntity, key: String, value: String): Boolean {
        if (entity is ServerPlayer) {
            if (key.startsWith(strings[5])) {
                val name = key.removePrefix(strings[6])
                TypedDataStore.forCurrentServer().getOrCreateEntry(ValueType.stringType, name).setData(entity, value)
                return true
            }
            return false
        }
        return false
    }

    fun setScoreboardValue(entity: LivingEntity, key: String, value: Int): Boolean {
        if (entity is ServerPlayer) {
            if (key.startsWith(strings[1])) {
                val scoreboard = ServerLifecycleHooks.getCurrentServer().m_129896_()
                // The objective name is the key with the strings[2] prefix removed.
                val objectiveName = "" + key.removePrefix(strings[2])
                // The call on the next line runs only when this check is false, so repeated writes
                // to the same name reuse one objective.
                if (!scoreboard.m_83459_(objectiveName)) {
                    scoreboard.m_83436_(objectiveName, ObjectiveCriteria.f_83588_, Component.m_237113_(objectiveName), ObjectiveCriteria.f_83588_.m_83622_())
                }
                val objective = scoreboard.m_83469_(objectiveName)
                val score = scoreboard.m_83471_(entity.m_6302_(), objective)
                // Sets the entity's score under that objective to the given value directly rather
                // than adding to it.
                score.m_83402_(value)
                return true
            }
            return false
        }
        return false
    }

    /**
     * The node is built once from the context and then applied to the entities the default
     * selector picks; arg2 is wrapped as a ConfigEntry, while key and arg go in as plain strings.
     */
    fun scheduleTrigger(entity: LivingEntity, key: String, arg: String, arg2: String) {
        if (entity is ServerPlayer) {
            val context = BulletEventContext(entity)
            val effectExpression = EntityEffectExpression(key, arg, EntitySelector.default, ConfigEntry(arg2))
            effectExpression.applyToEntities(context, effectExpression.buildNode(context))
        }
    }

    fun refreshState(entity: LivingEntity) {
        if (entity is ServerPlayer) {
            val state = PlayerStateManager.get(entity)
            // Restores the player's state from a snapshot taken of that same state in this call.
            state.restore(state.snapshot())
        }
    }

    fun registerCallbacks() {
        val e = EventRegistry.instance
        e.setIntMapper(PlayerVariableBridge::getIntVariable)
        e.setFloatSupplier(PlayerVariableBridge::getFloatVariable)
        e.setIntPredicate(PlayerVariableBridge::setIntVariable)
        e.setStringPredicate(PlayerVariableBridge::setStringVariable)
        e.setFloatPredicate(PlayerVariableBridge::setFloatVariable)
        e.setStringSupplier(PlayerVariableBridge::getTextVariable)
        e.setStringMapper(PlayerVariableBridge::getStringVariable)
        // The scoreboard setter fills the second int slot, separate from setIntVariable's slot on
        // the previous setIntPredicate call.
        e.setIntPredicate2(PlayerVariableBridge::setScoreboardValue)
        e.setQuadAction(PlayerVariableBridge::scheduleTrigger)
        e.setEntityCallback(PlayerVariableBridge::refreshState)
    }
}
