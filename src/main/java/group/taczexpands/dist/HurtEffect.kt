/*
 * Defines a serializable Hurt action that damages each selected target. createNode builds four
 * children in a fixed order (target selector, direct-source selector, indirect-source selector,
 * wrapped amount entry), and execute reads them back by index 0 to 3, so the two orders must stay
 * in step. For each target, a cooldown group stored in the entity's cooldownMap may skip it. The
 * damage type is looked up by id, and the amount is applied as is or scaled by the target's
 * health.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModDamageTypes
import group.taczexpands.server.accessor.IAccessorEntity
import kotlin.jvm.optionals.getOrNull
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.Entity

@Serializable
@SerialName("Hurt")
data class HurtEffect(
    val type: String,
    val modifier: ModifierKind = ModifierKind.DEFAULT,
    @Serializable(with = PolymorphicYamlSerializer::class)
    val amount: ConfigEntry = ConfigEntry(StringDecryptor.decrypt("", -1285285476)),
    val cooldownGroup: String? = null,
    val cooldown: Int = 0,
    val indirectFrom: EntitySelector? = null,
    val directFrom: EntitySelector? = null,
    val selector: EntitySelector? = null,
    override val delay: Int? = null
) : Action {

    override fun execute(handler: ShotHandler, context: BulletEventContext, node: ActionNode) {
        val entities = node.siblings[0].model.getTargets(context) as Iterable<Entity>
        for (entity in entities) {
            // Entities hurt by the same cooldown group too recently are skipped
            if (cooldownGroup != null) {
                val accessor = entity as IAccessorEntity
                val lastHurtTick = accessor.cooldownMap[cooldownGroup]
                // With cooldown 10, a stored 100 and a current f_19797_ of 105, the gap 5 is below
                // 10, so the target is skipped. At 110 it is hurt.
                if (lastHurtTick != null && entity.f_19797_ - lastHurtTick < cooldown) continue
                // The value is recorded before damage is dealt, so it is stored whether or not the
                // hurt call succeeds.
                accessor.cooldownMap[cooldownGroup] = entity.f_19797_
            }
            val level = entity.m_9236_()
            val registry = level.m_9598_().m_175515_(Registries.f_268580_)
            var damageType = registry.m_203636_(ResourceKey.m_135785_(Registries.f_268580_, ResourceLocation(type))).getOrNull()
            // An id that is not in the registry falls back to the bullet damage type.
            if (damageType == null) {
                damageType = registry.m_203636_(ModDamageTypes.BULLET).get()
            }
            val damageSource = DamageSource(
                damageType,
                node.siblings[1].model.firstTarget(context),
                node.siblings[2].model.firstTarget(context)
            )
            // The amount is evaluated separately for each target, so it can differ between
            // entities.
            val damage = node.siblings[3].parent.evaluate(context, entity).numberValue.toFloat()
            entity.m_6469_(
                damageSource,
                if (modifier == ModifierKind.DEFAULT) damage else
                    maxOf(0f, damage * GunTargetFilters.getHealth(entity))
            )
        }
    }

    override fun createNode(handler: ShotHandler, context: BulletEventContext): ActionNode {
        return CompositeNode(listOf(
            SelectorNode(SelectorFactory.createDefaultSource(selector, context)),
            SelectorNode(SelectorFactory.createDefaultSource(directFrom, context)),
            SelectorNode(SelectorFactory.createDefaultSource(indirectFrom, context)),
            ActionNodes.wrapHitEvent(EntryConverter.convertEntry(amount, context))
        ))
    }

    companion object {
        /**
         * Every field except the type keeps its constructor default.
         */
        val default = HurtEffect(StringDecryptor.decrypt("", 1839355108))
    }
}
