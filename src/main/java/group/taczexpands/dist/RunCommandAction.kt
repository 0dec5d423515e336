/*
 * A serialisable action named RunCommand that runs server commands for each entity a selector
 * picks. It fills in argument values per entity and branches to succeeded or failed by the result.
 * createNode builds a CompositeNode of the selector source and the converted args. execute reads
 * them back from that node's two siblings in the same order.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("RunCommand")
data class RunCommandAction(
    val command: String? = null,
    val commands: List<String> = emptyList(),
    val succeeded: ChainAction? = null,
    val failed: ChainAction? = null,
    val permission: Int? = 4,
    val selector: EntitySelector? = null,
    val args: List<ConfigEntry>? = null,
    override val delay: Int? = null
) : Action {
    
    /**
     * A negative delay is rejected when the action is built or deserialised; null and zero pass.
     */
    init {
        if (delay != null && delay < 0) {
            throw IllegalArgumentException(StringDecryptor.decrypt("", 641329259))
        }
    }
    
    override fun createNode(shotHandler: ShotHandler, context: BulletEventContext): ActionNode {
        val hurtEvent = ActionNodes.wrapHurtEvent(
            SelectorFactory.createDefaultSource(selector, context)
        )
        
        val hitEvents = ActionNodes.wrapHitEvents(
            EntryConverter.convertList(args, context)
        )
        
        return CompositeNode(hurtEvent, hitEvents)
    }
    
    override fun execute(shotHandler: ShotHandler, context: BulletEventContext, node: ActionNode) {
        // First sibling selects the target entities, second carries the argument values
        val selectorValue = node.siblings[0]
        val argsValue = node.siblings[1]

        val entities = selectorValue.model.getTargets(context)
        val args = argsValue.children
        
        // command runs before the commands list, and each command covers all entities before the
        // next one starts. With command a, commands [b, c] and entities e1, e2, the runs are a@e1,
        // a@e2, b@e1, b@e2, c@e1, c@e2.
        this.command?.let { cmd ->
            entities.forEach { entity ->
                runCommand(shotHandler, context, cmd, entity, args)
            }
        }
        this.commands.forEach { cmd ->
            entities.forEach { entity ->
                runCommand(shotHandler, context, cmd, entity, args)
            }
        }
    }
    
    fun runCommand(
        shotHandler: ShotHandler,
        context: BulletEventContext,
        command: String,
        executorEntity: Entity,
        args: List<ExpressionBinding>
    ) {
        // A null result from replaceArgValues throws here, before the command runs for this
        // entity.
        val resultCommand = ExpressionEvaluator.replaceArgValues(command, args, context, executorEntity)!!
        val server = context.player.f_8924_
        val commandDispatcher = server.m_129892_().m_82094_()
        var commandSource = server.m_129893_().m_81329_(executorEntity).m_81324_()
        // permission defaults to 4; null leaves the source as m_81324_ returned it.
        permission?.let { commandSource = commandSource.m_81325_(it) }
        val parseResults = commandDispatcher.parse(resultCommand, commandSource)
        val affectedEntityCount = server.m_129892_().m_242674_(parseResults, resultCommand)
        // At most one branch runs per command and entity: a result above zero runs succeeded, and
        // zero or below runs failed.
        this.succeeded?.let { if (affectedEntityCount > 0) it.execute(shotHandler, context) }
        this.failed?.let { if (affectedEntityCount <= 0) it.execute(shotHandler, context) }
    }
    
    companion object {
        val DEFAULT = RunCommandAction(
            command = StringDecryptor.decrypt("", 235954537)
        )
    }
}
