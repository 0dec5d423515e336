/*
 * Decides whether a configured skill fires for a player's bullet event, and runs its actions when
 * it does. checkCondition is the gate: it enforces a per-player or per-group cooldown and an
 * optional tick interval, then picks the weapon stack for the trigger slot. The stack must pass at
 * least one of four item filters before the configured conditions are combined. handleShot then
 * stamps the cooldown, rolls the chance and runs the action list, optionally repeating it
 * immediately or on a self-rescheduling delayed task. runTriggerEffects runs the separate reverse
 * action list.
 */
package group.taczexpands.dist

import com.tacz.guns.api.DefaultAssets
import com.tacz.guns.api.item.attachment.AttachmentType
import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import group.taczexpands.server.accessor.IAccessorBullet
import net.minecraft.nbt.ListTag
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraftforge.server.ServerLifecycleHooks

/**
 * One instance wraps one SkillConfig. cooldownTicks is the only mutable state, keyed by player,
 * and it lives as long as the handler.
 */
class ShotHandler(val config: SkillConfig) {
    /**
     * Fixed at construction, so a changed triggerValue needs a new handler.
     */
    val slot: DispatchKind = DispatchKind.fromValue(config.triggerValue)
    /**
     * Holds the server m_129921_ value at each player's last stamped shot, and is used only when
     * the config has no groupKey.
     */
    private val cooldownTicks = mutableMapOf<Player, Int>()

    /**
     * Returns true only when the chance roll succeeded and the actions ran; an action that throws
     * is logged and does not stop the others.
     */
    fun handleShot(context: BulletEventContext): Boolean {
        // The cooldown is stamped before the chance check, so a shot whose roll fails still starts
        // the cooldown.
        if (config.flagSet.durationTicks > 0) {
            if (config.flagSet.groupKey.isNullOrEmpty()) {
                // Without a group this stores the start time; checkCondition later subtracts it
                // and compares the gap with durationTicks.
                cooldownTicks[context.player] = ServerLifecycleHooks.getCurrentServer().m_129921_()
            } else {
                // With a group this stores the expiry time (now + durationTicks) in the shared
                // registry, so every handler with the same groupKey shares one cooldown per
                // player.
                PlayerCounterRegistry.getCounters().also { it[context.player to config.flagSet.groupKey] =
                        ServerLifecycleHooks.getCurrentServer().m_129921_() + config.flagSet.durationTicks
                }
            }
        }

        // A zero or negative chance never fires, though the cooldown above has already been
        // stamped.
        if (config.flagSet.chance <= 0) return false

        // A chance of 100 or more always fires; below that it is rolled against 0..99
        if (config.flagSet.chance >= 100 ||
            PlayerCounterRegistry.getRandom().nextInt(0, 100) < config.flagSet.chance
        ) {
            for (action in config.actionList) {
                try {
                    action.execute(this, context)
                } catch (e: Exception) {
                    GunTargetFilters.getLogger().error(decodedStrings[6], e)
                }
            }

            // The repeats come after the first run, so repeatCount 3 gives four runs in total on
            // both paths.
            if (config.flagSet.repeatCount > 0) {
                if (config.flagSet.delayTicks <= 0) {
                // With no delay, every repeat runs synchronously inside this call.
                for (i in 1..config.flagSet.repeatCount) {
                    for (action in config.actionList) {
                        try {
                            action.execute(this, context)
                        } catch (e: Exception) {
                            GunTargetFilters.getLogger()
                                .error(decodedStrings[7], e)
                        }
                    }
                }
                } else {
                    // Delayed repeats: the task reschedules itself until repeatCount runs have happened
                    var remaining = 0
                    GunTargetFilters.scheduleCallback(this, null, config.flagSet.delayTicks) { task: ActionContext ->
                        for (action in config.actionList) {
                            try {
                                action.execute(this, context)
                            } catch (e: Exception) {
                                GunTargetFilters.getLogger()
                                    .error(decodedStrings[9], e)
                            }
                        }

                        // remaining is captured by the closure, so the count persists across the
                        // scheduled invocations.
                        ++remaining
                        if (remaining < config.flagSet.repeatCount) {
                            task.scheduleNext(config.flagSet.delayTicks)
                        }
                    }
                }
            }

            return true
        } else {
            return false
        }
    }

    /**
     * Matches when the stack is the modern kinetic gun item and the data tables found for its gun
     * id satisfy listMatches against config.name. Any other item fails at once.
     */
    fun isKineticGun(weaponStack: ItemStack): Boolean {
        val gunItem = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
        if (weaponStack.m_41720_() != gunItem) {
            return false
        } else {
            val gunId: ResourceLocation = gunItem.getGunId(weaponStack)
            if (GunTargetFilters.listMatches(
                    DataTableReloadListener.INSTANCE.findTables(gunId), config.name, config.flagSet.exactMatch
                )
            ) {
                return true
            } else {
                return false
            }
        }
    }

    /**
     * Returns the live map, not a copy, so a caller's changes directly alter the cooldown checks.
     */
    fun getCooldownTicksView(): MutableMap<Player, Int> {
        return this.cooldownTicks
    }

    /**
     * Does nothing unless hasReverseActions() is true; the `!!` relies on that check guaranteeing
     * the list is non-null.
     */
    fun runTriggerEffects(context: BulletEventContext) {
        if (config.hasReverseActions()) {
            for (action in config.reverseActionList!!) {
                try {
                    action.execute(this, context)
                } catch (e: Exception) {
                    GunTargetFilters.getLogger()
                        .error(decodedStrings[8], e)
                }
            }
        }
    }

    /**
     * slotIndex is read only for HOTBAR and INVENTORY triggers.
     */
    fun checkCondition(context: BulletEventContext, slotIndex: Int): Boolean {
        // Group mode blocks while the current m_129921_ value is at or before the stored expiry; a
        // missing entry defaults to 0, which never blocks.
        if (!config.flagSet.groupKey.isNullOrEmpty()) {
            if (
                ServerLifecycleHooks.getCurrentServer()
                    .m_129921_() <=
                PlayerCounterRegistry.getCounters()
                    .getOrDefault(context.player to config.flagSet.groupKey, 0)
            ) {
                return false
            }
        } else if (
            config.flagSet.durationTicks > 0 &&
            ServerLifecycleHooks.getCurrentServer()
                .m_129921_() -
                cooldownTicks.getOrDefault(context.player, 0) <=
                config.flagSet.durationTicks
        ) {
            return false
        }

        // For INTERVAL triggers the f_19797_ value must be a multiple of interval. With interval
        // 20, 40 passes and 41 fails; an interval of 0 disables the check.
        if (slot == DispatchKind.INTERVAL &&
            config.flagSet.interval != 0 &&
            context.player.f_19797_ % config.flagSet.interval != 0
        ) {
            return false
        } else {
            val weaponStack: ItemStack
            if (slot == DispatchKind.OFFHAND) {
                weaponStack = context.player.m_21206_()
            } else if (slot == DispatchKind.HOTBAR || slot == DispatchKind.INVENTORY) {
                weaponStack = context.player.m_150109_().m_8020_(slotIndex)
            } else if (config.flagSet.useBulletSource) {
                weaponStack =
                    (context.bullet as? IAccessorBullet)?.getClientGunStack()
                        ?: context.player.m_21205_()
            } else {
                weaponStack = context.player.m_21205_()
            }

            // The stack qualifies if any one of the four filters matches. Each filter returns
            // false when its own criterion is unset.
            if (!isKineticGun(weaponStack) &&
                !isAllowedGun(weaponStack) &&
                !hasMatchingAttachment(weaponStack) &&
                !hasMatchingName(weaponStack)
            ) {
                return false
            } else if (config.flagSet.expression == decodedStrings[4]) {
                for (cond in config.conditionList) {
                    if (!cond.test(context)) return false
                }
                return true
            } else if (config.flagSet.expression == decodedStrings[5]) {
                for (cond in config.conditionList) {
                    if (cond.test(context)) return false
                }
                return true
            } else {
                // Any other expression string is evaluated with the event context available.
                val expr = ExpressionEvaluator.createExpression(
                    config.flagSet.expression,
                    context,
                    null
                )

                // Each condition result is bound to a variable named by its 1-based position
                val results = config.conditionList.map { it.test(context) }

                results.forEachIndexed { index, value ->
                    expr.with("" + (index + 1), value)
                }

                return expr.evaluate().booleanValue
            }
        }
    }

    /**
     * Requires a non-empty gunList and the kinetic gun item, then matches the stack's gun id
     * string against that list.
     */
    fun isAllowedGun(stack: ItemStack): Boolean {
        if (config.gunList.isNullOrEmpty()) {
            return false
        } else {
            val gunItem = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
            return if (stack.m_41720_() != gunItem) {
                false
            } else {
                GunTargetFilters.listMatches(
                    config.gunList,
                    gunItem.getGunId(stack).toString(),
                    config.flagSet.exactMatch
                )
            }
        }
    }

    /**
     * Walks the NBT path with the standard tag type ids: 10 is a compound, 9 a list and 8 a string
     * entry. Any missing level returns false.
     */
    fun hasMatchingName(stack: ItemStack): Boolean {
        if (!stack.m_41782_() || config.lore == null) {
            return false
        } else {
            var tag = stack.m_41783_()!!
            if (!tag.m_128425_(decodedStrings[0], 10)) {
                return false
            } else {
                tag = tag.m_128469_(decodedStrings[1])
                if (!tag.m_128425_(decodedStrings[2], 9)) {
                    return false
                } else {
                    val displayLore: ListTag =
                        tag.m_128437_(decodedStrings[3], 8)
                    if (displayLore.size > 0) {
                        var found = false

                        for (i in 0 until displayLore.size) {
                            val lineComponent: MutableComponent =
                                Component.Serializer.m_130701_(displayLore.m_128778_(i))!!
                            // Matching is done on the component's plain string, and the first
                            // matching line ends the scan.
                            if (GunTargetFilters.matchesPattern(
                                    lineComponent.string, config.lore, config.flagSet.exactMatch
                                )
                            ) {
                                found = true
                                break
                            }
                        }

                        return found
                    } else {
                        return false
                    }
                }
            }
        }
    }

    /**
     * Requires a non-empty attachmentFilter and the kinetic gun item before any attachment ids are
     * read.
     */
    fun hasMatchingAttachment(stack: ItemStack): Boolean {
        if (config.attachmentFilter.isNullOrEmpty()) {
            return false
        } else {
            val gunItem = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem

            return if (stack.m_41720_() != gunItem) {
                false
            } else {
                // Every attachment type except NONE contributes both its installed and built-in
                // id. Empty-attachment ids are dropped, and the first id that matches the filter
                // is enough.
                AttachmentType.entries
                    .filter { it != AttachmentType.NONE }
                    .map { attachment: AttachmentType ->
                        listOf<ResourceLocation?>(
                            gunItem.getAttachmentId(
                                stack, attachment
                            ),
                            gunItem.getBuiltInAttachmentId(stack, attachment)
                        )
                    }
                    .flatten()
                    .filter { id: ResourceLocation? -> id != DefaultAssets.EMPTY_ATTACHMENT_ID }
                    .firstOrNull { id: ResourceLocation? ->
                        GunTargetFilters.listMatches(
                            config.attachmentFilter, id.toString(), config.flagSet.exactMatch
                        )
                    } != null
            }
        }
    }

    fun getSlotValue(): DispatchKind {
        return this.slot
    }

    companion object {
        /**
         * Indexes used in this class are 0 to 9; the array is shared by all instances.
         */
        private lateinit var decodedStrings: Array<String>

        /**
         * Runs once when the companion is first initialised, so the array is filled before any
         * instance method can read it.
         */
        init {
            initDecodedStrings()
        }

        private fun initDecodedStrings() {
            decodedStrings = arrayOf(
                StringDecryptor.decrypt("", 818646478),
                StringDecryptor.decrypt("", 1488457193),
                StringDecryptor.decrypt("", -1149862794),
                StringDecryptor.decrypt("", 534009541),
                StringDecryptor.decrypt("", 375784821),
                StringDecryptor.decrypt("", -351631877),
                StringDecryptor.decrypt("", 1583522075),
                StringDecryptor.decrypt("", -716480368),
                StringDecryptor.decrypt("", 1644150601),
                StringDecryptor.decrypt("", -1518441547)
            )
        }
    }
}
