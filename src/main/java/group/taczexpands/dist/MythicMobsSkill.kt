/*
 * Serializable action that casts a named MythicMobs skill on every target an action node selects
 * for a bullet event. execute pulls the targets from the node's model, and apply resolves the
 * parameter map per target through ExpressionEvaluator before passing it to MythicSkillBridge with
 * the shooting player.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.world.entity.Entity

@Serializable
@SerialName("MythicMobsSkill")
data class MythicMobsSkill(
    val name: String,
    val caster:EntitySelector? = null,
    val parameters: Map<String, String>? = null,
    val args: List<String>? = null,
    override val delay:Int? = null
) : Action {
    override fun execute(context: ShotHandler, source: BulletEventContext, model: ActionNode) {
        model.model.getTargets(source).forEach {
            apply(context, source, it)
        }
    }

    private fun apply(context: ShotHandler, source: BulletEventContext, entity: Entity) {
        // Both checks run again for each target, and the cast is quietly skipped when either
        // fails.
        if (!ModClassChecker.INSTANCE.isAvailable() || !MythicPluginChecker.INSTANCE.isPluginEnabled()) {
            return
        }
        // Entries whose key or value cannot be resolved are dropped
        val params = parameters?.mapNotNull {
            val key = ExpressionEvaluator.replaceArgs(it.key,args,source,entity)?:return@mapNotNull null
            val value = ExpressionEvaluator.replaceArgs(it.value,args,source,entity)?:return@mapNotNull null
            key to value
        }?.toMap()
        // params stays null when no parameters were configured, and becomes an empty map when
        // every entry was dropped.
        MythicSkillBridge.castSkill(name, entity, source.player, params)
    }


    override fun createNode(context: ShotHandler, source: BulletEventContext) = SelectorNode(
        SelectorFactory.createDefaultSource(
            caster,
            source
        )
    )


    companion object {
        // Shared instance with no caster, parameters, args or delay set.
        val defaultSkill = MythicMobsSkill(StringDecryptor.decrypt("",-903231366))
    }
}
