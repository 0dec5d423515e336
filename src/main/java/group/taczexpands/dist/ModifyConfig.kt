/*
 * Defines a serializable action, named Modify with its expressions under params, that applies a
 * list of EntityEffectExpression entries to entities. createNode builds one child node per
 * expression, in list order, and wraps them in a CompositeNode. execute then pairs expression i
 * with node.siblings[i], so the node it receives should come from createNode on the same config.
 * The delay field is optional and defaults to null.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Modify")
data class ModifyConfig(
    @SerialName("params")
    val parameters: List<EntityEffectExpression>,
    override val delay: Int? = null,
) : Action {
    override fun createNode(handler: ShotHandler, context: BulletEventContext): ActionNode {
        val list = parameters.map { it.buildNode(context) }
        return CompositeNode(list)
    }

    // Each parameter is applied with the child node at the same position; failures are logged and skipped.
    override fun execute(handler: ShotHandler, context: BulletEventContext, node: ActionNode) {
        parameters.forEachIndexed { index, expression ->
            try {
                // When node has fewer siblings than there are parameters, the lookup can throw,
                // and the catch logs that expression and moves on.
                expression.applyToEntities(context, node.siblings[index])
            } catch (e: Exception) {
                GunTargetFilters.logger.error("Modify error ${expression.name}. Skipping. ", e)
            }
        }
    }

    companion object {
        private val defaultLabel = StringDecryptor.decrypt(
            "",
            1123917931,
        )
        private val defaultEntryName = StringDecryptor.decrypt(
            "",
            -1448288018,
        )

        /**
         * DEFAULT has a single expression whose name and ConfigEntry key both come from
         * StringDecryptor.decrypt, and it leaves delay unset.
         */
        val DEFAULT = ModifyConfig(
            listOf(
                EntityEffectExpression(
                    name = defaultLabel,
                    source = ConfigEntry(
                        defaultEntryName
                    ),
                )
            )
        )
    }
}
