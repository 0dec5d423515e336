package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.world.entity.Entity

@Serializable
@SerialName("MythicMobsSkill")
data class MythicMobsSkill(
    val name: String,
    val caster:ResourceSource? = null,
    val parameters: Map<String, String>? = null,
    val args: List<String>? = null,
    override val delay:Int? = null
) : Action {
    override fun apply(context: ActionContext, source: SourceContext, model: ActionContext2) {
        model.model.getEntities(source).forEach {
            apply(context, source, it)
        }
    }

    private fun apply(context: ActionContext, source: SourceContext, entity: Entity) {
        if (!FeatureFlags.isAvailable() || !PluginEnabledChecker.isPluginEnabled2()) {
            return
        }
        // Entries whose key or value cannot be resolved are dropped
        val params = parameters?.mapNotNull {
            val key = ExpressionFactory.instance.replaceArgs(it.key,args,source,entity)?:return@mapNotNull null
            val value = ExpressionFactory.instance.replaceArgs(it.value,args,source,entity)?:return@mapNotNull null
            key to value
        }?.toMap()
        SkillExecutor.execute(name, entity, source.player, params)
    }


    override fun toTask(context: ActionContext, source: SourceContext) = ConfigEvent(
        sourceEntity = ContextFactory.createDefaultSource(
            caster,
            source
        )
    )


    companion object {
        val defaultSkill = MythicMobsSkill(StringDecryptor.decrypt("",-903231366))
    }
}
