/*
 * Defines a serializable "DisableItem" action that applies a timed, per-item effect to each
 * targeted server player, with the length taken from a config entry. createNode builds a two-child
 * composite, target selection at index 0 and the time entry at index 1, and execute depends on
 * that order. After updating a player, a gun-update dispatch runs only when GunShieldHandler
 * returns gun data for them.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

@Serializable
@SerialName("DisableItem")
data class DisableItemEffect(
    @Serializable(with = PolymorphicYamlSerializer::class)
    val time: ConfigEntry = ConfigEntry(StringDecryptor.decrypt("", 797420287)),
    val selector: EntitySelector? = null,
    override val delay: Int? = null
) : Action {
    override fun createNode(handler: ShotHandler, context: BulletEventContext): ActionNode {
        val node = arrayOfNulls<ActionNode>(0x2).apply {
            set(0x0, ActionNodes.wrapHurtEvent(SelectorFactory.createDefaultSource(selector, context)))
            set(0x1, ActionNodes.wrapHitEvent(EntryConverter.convertEntry(time, context)))
        }.let { CompositeNode(*it) }
        return node
    }

    override fun execute(handler: ShotHandler, context: BulletEventContext, node: ActionNode) {
        // Child 0 resolves the targets, child 1 yields the cooldown length
        val composite = node.siblings[0x0]
        val iterable = composite.model.getTargets(context) as Iterable<Entity>

        for (entity in iterable) {
            // Targets that are not server players are skipped.
            if (entity is ServerPlayer) {
                // The time is evaluated for each entity, so players can get different values;
                // toInt truncates fractions, so 2.9 becomes 2.
                entity.m_36335_().m_41524_(entity.m_21205_().m_41720_(), node.siblings[0x1].parent.evaluate(context, entity).getNumberValue().toInt())
                val gunData: Any?
                entity as LivingEntity
                gunData = GunShieldHandler.INSTANCE.getGunData(entity)
                if (gunData != null) {
                    ExpandManager.expandNode(DispatchKind.GUN_UPDATE, BulletEventContext(entity))
                }
            }
        }
    }

    override fun toString(): String = "DisableItem(time=$time, selector=$selector, delay=$delay)"

    companion object {
        val DEFAULT = DisableItemEffect()
    }
}
