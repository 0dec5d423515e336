/*
 * Applies one named, configured effect to each entity picked by an action node. Depending on the
 * name, it writes to that entity, to the gun stack in its main hand, to the bullet carried by the
 * event context, or to fields of the context itself. Targets come from
 * node.siblings[0].model.getTargets, and each value is evaluated per entity from
 * node.siblings[1].parent, so one node can yield different numbers for different targets.
 * buildNode assembles such a node from condition and source. Construction checks kind, and
 * entityIds are resolved to entity types lazily on first use.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.pojo.data.gun.InaccuracyType
import group.taczexpands.server.accessor.IAccessorBullet
import group.taczexpands.server.mixin.accessor.IAccessorEntityKineticBullet
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.network.chat.Component
import net.minecraft.server.ServerScoreboard
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.AttributeModifier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.scores.Objective
import net.minecraft.world.scores.criteria.ObjectiveCriteria
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.server.ServerLifecycleHooks
import net.minecraft.resources.ResourceLocation
import java.math.BigDecimal

@Serializable
data class EntityEffectExpression(
    val name: String,
    val kind: String = StringDecryptor.decrypt("", -2115619026),
    val condition: EntitySelector? = null,
    @SerialName("expression")
    val source: ConfigEntry,
    val entityIds: List<String>? = null,
) {
    /**
     * Resolves entityIds into registered entity types on first access and stays null when
     * entityIds is null. Only the branch guarded by the type filter reads it, so a bad id is
     * reported only when that branch runs. If the initializer throws, Kotlin's lazy caches
     * nothing, and every later access retries and throws again.
     */
    val entityTypes: List<EntityType<*>>? by lazy {
        entityIds?.map {
            val location = ResourceLocation(it)
            // Registration is checked before getValue, so an unknown id aborts resolution of the
            // whole list, and the non-null assertion on the next line can rely on the key being
            // present.
            if (!ForgeRegistries.ENTITY_TYPES.containsKey(location)) {
                throw Exception("" + location + "")
            }
            ForgeRegistries.ENTITY_TYPES.getValue(location)!!
        }?.toList()
    }

    // Rejects kinds that are not allowed for this effect name
    @Transient
    val validation: Unit = run {
        // A kind passes when it equals the first constant, or when it equals the second constant
        // and name also equals the third. Any other combination throws, so the second kind is
        // accepted for exactly one effect name.
        if (kind != StringDecryptor.decrypt("", -1873435591) &&
            (kind != StringDecryptor.decrypt("", -600305599) || name != StringDecryptor.decrypt("", -2060090452))
        ) {
            throw Exception("" + kind + "")
        }
    }

    /**
     * Each branch of the when ends its work with continue or by falling through, so skipping one
     * entity never stops the loop over the remaining targets. Branches that write to the context
     * or the bullet run once per target, so with several targets the value evaluated for the last
     * target wins, and with no targets nothing is written at all.
     */
    fun applyToEntities(context: BulletEventContext, node: ActionNode) {
        for (entity in node.siblings[0].model.getTargets(context)) {
            // The name is compared against each constant in order and the first match wins. If two
            // constants ever produce the same text, only the earlier branch can run, and any name
            // matching none of them falls through to the else branch.
            when (name) {
                StringDecryptor.decrypt("", 2079635670) -> {
                    // BigDecimal.toInt drops the fraction toward zero and keeps only the low 32
                    // bits of larger values, so 2.9 gives 2 and -2.9 gives -2. Targets that are
                    // not ServerPlayer are skipped silently by the safe calls.
                    val intValue = evaluateNumber(context, entity, node).toInt()
                    (entity as? ServerPlayer)?.m_36324_()?.m_38705_(intValue)
                }
                StringDecryptor.decrypt("", 1267976673) -> {
                    val floatValue = evaluateNumber(context, entity, node).toFloat()
                    // This is the shared gun-stack pattern. The value is evaluated before the
                    // LivingEntity check, so the expression runs even for targets that are then
                    // skipped. The stack changes only when its item is the kinetic gun item. The
                    // trailing call on f_36095_ still runs for every ServerPlayer target, even
                    // when the held stack was not a gun.
                    val item = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == item) {
                        GunStackModifier.setInaccuracy(stack, InaccuracyType.LIE, floatValue)
                    }
                    (entity as? ServerPlayer)?.f_36095_?.m_38946_()
                }
                StringDecryptor.decrypt("", -1036376218) -> {
                    // The target entity only feeds the expression. The result goes to
                    // context.bullet, and only when that bullet implements
                    // IAccessorEntityKineticBullet; otherwise the safe cast makes this a no-op.
                    val floatValue = evaluateNumber(context, entity, node).toFloat()
                    (context.bullet as? IAccessorEntityKineticBullet)?.setFriction(floatValue)
                }
                StringDecryptor.decrypt("", 1476192464) -> {
                    val intValue = evaluateNumber(context, entity, node).toInt()
                    // A null bullet skips the assignment. The int is stored as it is, with no
                    // range check.
                    context.bullet?.f_19797_ = intValue
                }
                StringDecryptor.decrypt("", 1703830094) -> {
                    val floatValue = evaluateNumber(context, entity, node).toFloat()
                    val item = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == item) {
                        GunStackModifier.setInaccuracy(stack, InaccuracyType.SNEAK, floatValue)
                    }
                    (entity as? ServerPlayer)?.f_36095_?.m_38946_()
                }
                StringDecryptor.decrypt("", 97589177) -> {
                    val intValue = evaluateNumber(context, entity, node).toInt()
                    // The number is used as an index into FlightProfileType.entries, so reordering
                    // that enum changes what existing configs mean. A negative value, or one equal
                    // to or above the entry count, skips this target.
                    val mode = FlightProfileType.entries.getOrNull(intValue) ?: continue
                    (context.bullet as? IAccessorBullet)?.getTraceState()?.shotContext = mode
                }
                StringDecryptor.decrypt("", 913248133) -> {
                    val floatValue = evaluateNumber(context, entity, node).toFloat()
                    val item = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == item) {
                        GunStackModifier.setInaccuracyMultiplier(stack, InaccuracyType.MOVE, floatValue)
                    }
                    (entity as? ServerPlayer)?.f_36095_?.m_38946_()
                }
                StringDecryptor.decrypt("", 1995518700) -> {
                    val floatValue = evaluateNumber(context, entity, node).toFloat()
                    val item = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == item) {
                        GunStackModifier.setDamageMultiplier(stack, floatValue)
                    }
                    (entity as? ServerPlayer)?.f_36095_?.m_38946_()
                }
                StringDecryptor.decrypt("", -1044219866) -> {
                    val floatValue = evaluateNumber(context, entity, node).toFloat()
                    val item = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == item) {
                        GunStackModifier.setInaccuracyMultiplier(stack, null, floatValue)
                    }
                    (entity as? ServerPlayer)?.f_36095_?.m_38946_()
                }
                StringDecryptor.decrypt("", -198901504) -> {
                    val intValue = evaluateNumber(context, entity, node).toInt()
                    val item = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == item) {
                        // 0 disables, positive enables, negative clears the override
                        GunStackModifier.setAutoFireOverride(
                            stack,
                            when {
                                intValue == 0 -> false
                                intValue > 0 -> true
                                else -> null
                            }
                        )
                    }
                    (entity as? ServerPlayer)?.f_36095_?.m_38946_()
                }
                StringDecryptor.decrypt("", 501265232) -> {
                    // Negative values become null before reaching setBulletAmount, while zero is
                    // kept. For example, -1 gives null, 0 gives 0, 3.8 gives 3, and -0.5 truncates
                    // to 0 and is kept.
                    val intValue = evaluateNumber(context, entity, node).toInt().takeUnless { it < 0 }
                    val item = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == item) {
                        GunStackModifier.setBulletAmount(stack, intValue)
                    }
                    (entity as? ServerPlayer)?.f_36095_?.m_38946_()
                }
                StringDecryptor.decrypt("", 1261519173) -> {
                    // A target that is not living, or has no instance of this attribute, is
                    // skipped before the expression is evaluated.
                    val instance = (entity as? LivingEntity)?.m_21051_(Attributes.f_22279_) ?: continue
                    val doubleValue = evaluateNumber(context, entity, node).toDouble()
                    // AttributeModifiers.getModifierUuids() must map this attribute, or the
                    // assertion throws. Removing the modifier with that UUID before adding keeps
                    // at most one such modifier, so reapplying replaces the previous value instead
                    // of stacking.
                    val uuid = AttributeModifiers.getModifierUuids()[Attributes.f_22279_]!!
                    instance.m_22120_(uuid)
                    // With MULTIPLY_BASE, the value is a fraction of the base that gets added. A
                    // base of 0.1 with a value of 0.5 ends at 0.15, and 0 leaves the base
                    // unchanged.
                    instance.m_22118_(
                        AttributeModifier(
                            uuid,
                            StringDecryptor.decrypt("", -800895477),
                            doubleValue,
                            AttributeModifier.Operation.MULTIPLY_BASE
                        )
                    )
                }
                StringDecryptor.decrypt("", -760872752) -> {
                    val doubleValue = evaluateNumber(context, entity, node).toDouble()
                    // The velocity is set first and then read back into the ImpulsePacket, so a
                    // player receives the updated vector rather than the old one. Non-player
                    // targets get no packet.
                    entity.f_19812_ = true
                    entity.m_20256_(entity.m_20184_().m_82541_().m_82490_(doubleValue))
                    if (entity is ServerPlayer) {
                        PacketSender.INSTANCE.sendToPlayer(
                            ImpulsePacket(ImpulsePacket.Action.SET_VELOCITY, velocity = entity.m_20184_()),
                            entity
                        )
                    }
                }
                StringDecryptor.decrypt("", 1103490121) -> {
                    val floatValue = evaluateNumber(context, entity, node).toFloat()
                    val item = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == item) {
                        GunStackModifier.setInaccuracy(stack, InaccuracyType.AIM, floatValue)
                    }
                    (entity as? ServerPlayer)?.f_36095_?.m_38946_()
                }
                StringDecryptor.decrypt("", -724921188) -> {
                    val floatValue = evaluateNumber(context, entity, node).toFloat()
                    (context.bullet as? IAccessorEntityKineticBullet)?.setExplosionDamage(floatValue)
                }
                StringDecryptor.decrypt("", -1282005095) -> {
                    val floatValue = evaluateNumber(context, entity, node).toFloat()
                    (context.bullet as? IAccessorEntityKineticBullet)?.setGravity(floatValue)
                }
                StringDecryptor.decrypt("", -1803515321) -> {
                    val intValue = evaluateNumber(context, entity, node).toInt()
                    val item = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == item) {
                        GunStackModifier.setBoltActionOverride(
                            stack,
                            when {
                                // Uses the same three-way mapping as the auto-fire override,
                                // applied after truncation. For example, 0.7 and -0.5 both
                                // truncate to 0 and disable it, 1 enables it, and only -1 or lower
                                // clears it.
                                intValue == 0 -> false
                                intValue > 0 -> true
                                else -> null
                            }
                        )
                    }
                    (entity as? ServerPlayer)?.f_36095_?.m_38946_()
                }
                StringDecryptor.decrypt("", 1972289107) -> {
                    val floatValue = evaluateNumber(context, entity, node).toFloat()
                    val item = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == item) {
                        GunStackModifier.setInaccuracy(stack, InaccuracyType.STAND, floatValue)
                    }
                    (entity as? ServerPlayer)?.f_36095_?.m_38946_()
                }
                StringDecryptor.decrypt("", 70560629) -> {
                    val floatValue = evaluateNumber(context, entity, node).toFloat()
                    (context.bullet as? IAccessorEntityKineticBullet)?.setExplosionRadius(floatValue)
                }
                StringDecryptor.decrypt("", 185323469) -> {
                    val floatValue = evaluateNumber(context, entity, node).toFloat()
                    val item = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == item) {
                        GunStackModifier.setArmorIgnore(stack, floatValue)
                    }
                    (entity as? ServerPlayer)?.f_36095_?.m_38946_()
                }
                StringDecryptor.decrypt("", -935252104) -> {
                    val newValue = evaluateNumber(context, entity, node).toFloat()
                    if (entity is LivingEntity) {
                        // Living targets receive the value through m_21153_. Other entities are
                        // changed only when ModLoadedChecker reports the vehicle mod as loaded,
                        // and are otherwise left untouched.
                        entity.m_21153_(newValue)
                    } else if (ModLoadedChecker.INSTANCE.isVehicleModLoaded()) {
                        VehicleHealthAccessor.INSTANCE.setVehicleHealth(entity, newValue)
                    }
                }
                StringDecryptor.decrypt("", 949406341) -> {
                    val floatValue = evaluateNumber(context, entity, node).toFloat()
                    val item = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == item) {
                        GunStackModifier.setInaccuracyMultiplier(stack, InaccuracyType.LIE, floatValue)
                    }
                    (entity as? ServerPlayer)?.f_36095_?.m_38946_()
                }
                StringDecryptor.decrypt("", 130241530) -> {
                    val floatValue = evaluateNumber(context, entity, node).toFloat()
                    if (entity !is LivingEntity) continue
                    // Unlike the modifier branch above, this writes to the attribute instance
                    // directly, so there is no UUID to remove first. A missing instance is skipped
                    // by the safe call.
                    entity.m_21051_(Attributes.f_22276_)?.m_22100_(floatValue.toDouble())
                }
                StringDecryptor.decrypt("", 2128072837) -> {
                    // Multiplying by 20 and truncating means 1.5 becomes 30, while 0.04 becomes
                    // 0.8 and truncates to 0.
                    val floatValue = evaluateNumber(context, entity, node).toFloat()
                    // Seconds to ticks
                    (context.bullet as? IAccessorEntityKineticBullet)?.setExplosionDelayCount((floatValue * 20).toInt())
                }
                StringDecryptor.decrypt("", -1823631640) -> {
                    val floatValue = evaluateNumber(context, entity, node).toFloat()
                    (context.bullet as? IAccessorEntityKineticBullet)?.setSpeed(floatValue)
                }
                StringDecryptor.decrypt("", -237240700) -> {
                    // The damage is written straight into the shared context, so with several
                    // targets the last one's value is the damage that remains.
                    context.damage = evaluateNumber(context, entity, node).toFloat()
                }
                StringDecryptor.decrypt("", 540686031) -> {
                    val floatValue = evaluateNumber(context, entity, node).toFloat()
                    val item = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == item) {
                        GunStackModifier.setInaccuracyMultiplier(stack, InaccuracyType.SNEAK, floatValue)
                    }
                    (entity as? ServerPlayer)?.f_36095_?.m_38946_()
                }
                StringDecryptor.decrypt("", 1357971199) -> {
                    val floatValue = evaluateNumber(context, entity, node).toFloat()
                    val item = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == item) {
                        GunStackModifier.setInaccuracy(stack, InaccuracyType.MOVE, floatValue)
                    }
                    (entity as? ServerPlayer)?.f_36095_?.m_38946_()
                }
                StringDecryptor.decrypt("", -131883966) -> {
                    val floatValue = evaluateNumber(context, entity, node).toFloat()
                    // A negative result is passed as null, while zero and positive values are
                    // passed through, so 0 and -0.1 take different paths.
                    val value: Float? = if (floatValue < 0.0f) null else floatValue
                    val item = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == item) {
                        GunStackModifier.setRecoilOverride(stack, value)
                    }
                    (entity as? ServerPlayer)?.f_36095_?.m_38946_()
                }
                StringDecryptor.decrypt("", -1335478533) -> {
                    val floatValue = evaluateNumber(context, entity, node).toFloat()
                    val item = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == item) {
                        GunStackModifier.setInaccuracy(stack, null, floatValue)
                    }
                    (entity as? ServerPlayer)?.f_36095_?.m_38946_()
                }
                StringDecryptor.decrypt("", -601291948) -> {
                    val intValue = evaluateNumber(context, entity, node).toInt()
                    val item = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == item) {
                        // The ammo count goes through the gun item's own setCurrentAmmoCount
                        // rather than GunStackModifier. The int is passed without clamping.
                        item.setCurrentAmmoCount(stack, intValue)
                    }
                    (entity as? ServerPlayer)?.f_36095_?.m_38946_()
                }
                StringDecryptor.decrypt("", 2021016739) -> {
                    val intValue = evaluateNumber(context, entity, node).toInt()
                    val item = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == item) {
                        GunStackModifier.setRoundsPerMinute(stack, intValue)
                    }
                    (entity as? ServerPlayer)?.f_36095_?.m_38946_()
                }
                StringDecryptor.decrypt("", 1919407289) -> {
                    val intValue = evaluateNumber(context, entity, node).toInt()
                    (context.bullet as? IAccessorEntityKineticBullet)?.setExplosion(intValue != 0)
                }
                StringDecryptor.decrypt("", 262139442) -> {
                    val intValue = evaluateNumber(context, entity, node).toInt()
                    val item = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == item) {
                        GunStackModifier.setIgniteOverride(
                            stack,
                            when {
                                intValue == 0 -> false
                                intValue > 0 -> true
                                else -> null
                            }
                        )
                    }
                    (entity as? ServerPlayer)?.f_36095_?.m_38946_()
                }
                StringDecryptor.decrypt("", 106891031) -> {
                    // Only a truncated value of exactly 1 cancels, so 1.7 cancels while 2 does
                    // not. Because this runs per target, a later target that evaluates to 0 clears
                    // a cancellation set by an earlier one.
                    context.cancelled = evaluateNumber(context, entity, node).toInt() == 1
                }
                StringDecryptor.decrypt("", 428182166) -> {
                    // Only server players have this state. setLevel comes before sync so that the
                    // level being sent is the new one.
                    val player = entity as? ServerPlayer ?: continue
                    val intValue = evaluateNumber(context, entity, node).toInt()
                    val state = PlayerStateManager.get(player)
                    state.setLevel(intValue)
                    state.sync()
                }
                StringDecryptor.decrypt("", 1509888331) -> {
                    val intValue = evaluateNumber(context, entity, node).toInt()
                    val item = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == item) {
                        // Any non-zero truncated value turns infinite ammo on, and zero turns it
                        // off.
                        GunStackModifier.setInfiniteAmmo(stack, intValue != 0)
                    }
                    (entity as? ServerPlayer)?.f_36095_?.m_38946_()
                }
                StringDecryptor.decrypt("", 1448527852) -> {
                    val floatValue = evaluateNumber(context, entity, node).toFloat()
                    val item = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == item) {
                        GunStackModifier.setInaccuracyMultiplier(stack, InaccuracyType.AIM, floatValue)
                    }
                    (entity as? ServerPlayer)?.f_36095_?.m_38946_()
                }
                StringDecryptor.decrypt("", 1211580349) -> {
                    val floatValue = evaluateNumber(context, entity, node).toFloat()
                    val item = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == item) {
                        GunStackModifier.setHeadshotMultiplier(stack, floatValue)
                    }
                    (entity as? ServerPlayer)?.f_36095_?.m_38946_()
                }
                StringDecryptor.decrypt("", 403078026) -> {
                    val floatValue = evaluateNumber(context, entity, node).toFloat()
                    val item = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == item) {
                        GunStackModifier.setInaccuracyMultiplier(stack, InaccuracyType.STAND, floatValue)
                    }
                    (entity as? ServerPlayer)?.f_36095_?.m_38946_()
                }
                StringDecryptor.decrypt("", 284630281) -> {
                    val floatValue = evaluateNumber(context, entity, node).toFloat()
                    val item = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == item) {
                        GunStackModifier.setKnockback(stack, floatValue)
                    }
                    (entity as? ServerPlayer)?.f_36095_?.m_38946_()
                }
                StringDecryptor.decrypt("", 2093675282) -> {
                    val intValue = evaluateNumber(context, entity, node).toInt()
                    val item = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == item) {
                        GunStackModifier.setPierce(stack, intValue)
                    }
                    (entity as? ServerPlayer)?.f_36095_?.m_38946_()
                }
                StringDecryptor.decrypt("", -938376059) -> {
                    val player = entity as? ServerPlayer ?: continue
                    val intValue = evaluateNumber(context, entity, node).toInt()
                    // The truncated number is used as the key for the lookup through the player's
                    // m_9236_ level. Whatever that lookup returns is stored as the target
                    // unchanged.
                    val target = player.m_9236_().m_6815_(intValue)
                    PlayerStateManager.get(player).setTarget(target)
                }
                StringDecryptor.decrypt("", -721910508) -> {
                    // Only entities of the listed types are affected when a list is given
                    if (!entityTypes.isNullOrEmpty()) {
                        // The filter checks the event's player for KineticBulletEvent and the
                        // event's target for GunDamageEvent, never the loop entity, so it gives
                        // the same answer for every target. When a type list is set, any other
                        // context type is skipped. The target assertion requires GunDamageEvent to
                        // carry a target, and reading entityTypes here is what triggers its lazy
                        // resolution.
                        if (context is KineticBulletEvent) {
                            if (!entityTypes!!.contains(context.player.m_6095_())) continue
                        } else {
                            if (context !is GunDamageEvent) continue
                            if (!entityTypes!!.contains(context.target!!.m_6095_())) continue
                        }
                    }
                    if (context is GunDamageEvent) {
                        // With the matching kind, the hurt event's base amount comes from the
                        // expression. With any other kind, it is reset to context.baseDamage.
                        // Contexts that are not GunDamageEvent pass the filter but change nothing,
                        // and hurtEvent must be non-null.
                        if (kind == StringDecryptor.decrypt("", -543241176)) {
                            val floatValue = evaluateNumber(context, entity, node).toFloat()
                            context.hurtEvent!!.setBaseAmount(floatValue)
                        } else {
                            context.hurtEvent!!.setBaseAmount(context.baseDamage)
                        }
                    }
                }
                StringDecryptor.decrypt("", -314984102) -> {
                    // A missing bullet skips the target before evaluation. Each target rewrites
                    // the same bullet's velocity starting from whatever the previous target left,
                    // so with several targets the last value applies.
                    if (context.bullet == null) continue
                    val doubleValue = evaluateNumber(context, entity, node).toDouble()
                    context.bullet!!.m_20256_(
                        context.bullet!!.m_20184_().m_82541_().m_82490_(doubleValue)
                    )
                }
                StringDecryptor.decrypt("", -799584023) -> {
                    val floatValue = evaluateNumber(context, entity, node).toFloat()
                    val item = ModItems.MODERN_KINETIC_GUN.get()
                    if (entity !is LivingEntity) continue
                    val stack = entity.m_21205_()
                    if (stack.m_41720_() == item) {
                        GunStackModifier.setAimTime(stack, floatValue)
                    }
                    (entity as? ServerPlayer)?.f_36095_?.m_38946_()
                }
                else -> {
                    // Fallback order is a registered variable, then the three name prefixes in
                    // turn, then a warning. The variable branch passes the raw evaluated result
                    // through unwrap rather than numberValue, so a variable may take values that
                    // are not numbers. A name matching an earlier prefix never reaches the later
                    // checks.
                    val variable = VariableRegistry.getVariable<Any?>(name)
                    if (variable != null) {
                        variable.set(context, entity, variable.unwrap(node.siblings[1].parent.evaluate(context, entity)))
                        continue
                    }
                    // Prefixed names write float data, string data or a scoreboard objective
                    if (name.startsWith(StringDecryptor.decrypt("", -2054288795))) {
                        val key = name.removePrefix(StringDecryptor.decrypt("", 1299763568))
                        // The entry for this key is created on first use in the current server's
                        // store, so a new key needs no prior declaration. The value is converted
                        // to a float before storage.
                        TypedDataStore.forCurrentServer().getOrCreateEntry(ValueType.floatType, key).setData(
                            entity,
                            node.siblings[1].parent.evaluate(context, entity).numberValue.toFloat()
                        )
                        continue
                    }
                    if (name.startsWith(StringDecryptor.decrypt("", -1235302978))) {
                        val key = name.removePrefix(StringDecryptor.decrypt("", 1346542798))
                        TypedDataStore.forCurrentServer().getOrCreateEntry(ValueType.stringType, key).setData(
                            entity,
                            node.siblings[1].parent.evaluate(context, entity).stringValue
                        )
                        continue
                    }
                    if (name.startsWith(StringDecryptor.decrypt("", 683581981))) {
                        // The objective is created only when m_83459_ reports it missing, which
                        // keeps repeated calls from adding it twice. It is then fetched again, and
                        // the entity's score, keyed by m_6302_, is set to the truncated int value.
                        val scoreboard: ServerScoreboard = ServerLifecycleHooks.getCurrentServer().m_129896_()
                        val objectiveName = "" + name.removePrefix(StringDecryptor.decrypt("", -1313073616))
                        if (!scoreboard.m_83459_(objectiveName)) {
                            scoreboard.m_83436_(
                                objectiveName,
                                ObjectiveCriteria.f_83588_,
                                Component.m_237113_(objectiveName),
                                ObjectiveCriteria.f_83588_.m_83622_()
                            )
                        }
                        val objective: Objective = scoreboard.m_83469_(objectiveName)
                        scoreboard.m_83471_(entity.m_6302_(), objective)
                            .m_83402_(node.siblings[1].parent.evaluate(context, entity).numberValue.toInt())
                        continue
                    }
                    // An unknown name only logs a warning and throws nothing. The warning is
                    // emitted once per target, so three targets produce three warnings.
                    GunTargetFilters.logger.warn("" + name)
                }
            }
        }
    }

    /**
     * Shared evaluation step for every numeric branch. The node must have at least two siblings,
     * because index 1 holds the expression. Conversion to Int, Float or Double is left to each
     * caller.
     */
    fun evaluateNumber(context: BulletEventContext, entity: Entity, node: ActionNode): BigDecimal {
        return node.siblings[1].parent.evaluate(context, entity).numberValue
    }

    /**
     * The selector built from condition, which may be null, comes first, and the converted source
     * expression comes second. Keep this order aligned with the indexing in applyToEntities and
     * evaluateNumber, which read targets from sibling 0 and values from sibling 1.
     */
    fun buildNode(context: BulletEventContext): ActionNode {
        return CompositeNode(
            ActionNodes.wrapHurtEvent(SelectorFactory.createDefaultSource(condition, context)),
            ActionNodes.wrapHitEvent(EntryConverter.convertEntry(source, context))
        )
    }
}
