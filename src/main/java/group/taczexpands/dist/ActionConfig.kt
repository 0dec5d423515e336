/*
 * Holds a named list of Action entries that kotlinx.serialization can encode and decode.
 */
package group.taczexpands.dist

import kotlinx.serialization.Serializable

/**
 * The serializer is generated at compile time, so Action must be serializable too.
 */
@Serializable
data class ActionConfig(
    val name: String,
    val actions: List<Action>
)
