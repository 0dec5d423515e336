/*
 * Serializable pairing of a name with the EntityPredicate list it groups.
 */
package group.taczexpands.dist

import kotlinx.serialization.Serializable

@Serializable
data class ConditionConfig(
    val name: String,
    val conditions: List<EntityPredicate>
)
