/*
 * An entity predicate that passes only when every listed VariableSpec matches against one chosen
 * entity, which comes from the optional selector.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Variables")
data class Variables(
    val variables: List<VariableSpec>,
    val selector: EntitySelector? = null
) : EntityPredicate {
    override fun test(context: BulletEventContext): Boolean {
        // Falls back to the context's own entity when the selector resolves nothing
        val entity = SelectorFactory.createDefaultSource(selector, context).firstTarget(context) ?: context.player
        // An empty variables list passes, since all returns true when there is nothing to check.
        return variables.all { it.matches(context, entity) }
    }

    companion object {
        /**
         * Not an empty list: it holds one default VariableSpec.
         */
        val EMPTY = Variables(listOf(VariableSpec()))
    }
}
