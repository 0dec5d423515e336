package group.taczexpands.dist

import kotlinx.serialization.Serializable

/**
 * A configured value: an expression text, evaluated by ExpressionBinding (see EntryConverter).
 * In YAML it is either a plain scalar (just the expression, ConfigEntrySerializer) or a map
 * (ConfigEntryMapSerializer) that also binds named sub-entries as variables, says whether the value is
 * computed once when the action is triggered (isEager) or once on first use (isLazyCached), and
 * picks the entities the expression is evaluated for (primarySelector) and against
 * (secondarySelector).
 */
@Serializable(with = PolymorphicYamlSerializer::class)
data class ConfigEntry(
    val expressionText: String,
    val variableMap: Map<String, ConfigEntry> = emptyMap(),
    val isEager: Boolean = false,
    val isLazyCached: Boolean = false,
    val primarySelector: EntitySelector? = null,
    val secondarySelector: EntitySelector? = null
)
