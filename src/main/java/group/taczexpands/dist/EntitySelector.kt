package group.taczexpands.dist

import kotlinx.serialization.Serializable

/**
 * The `selector` of an action, condition or ConfigEntry: which entities it works on. TargetSelector
 * resolves it. `params` are the selector's parameters (expression texts, in which the `args`
 * entries can be substituted); `parent` is the selector whose first entity stands in for the
 * player; `cache` resolves the entities once when the action is triggered, `cacheResolved` once on
 * first use.
 */
@Serializable
data class EntitySelector(
    private val type: SelectorType = SelectorType.SELF,
    private val params: Map<String, String> = emptyMap(),
    private val args: List<ConfigEntry>? = null,
    private val parent: EntitySelector? = null,
    private val cache: Boolean = false,
    private val cacheResolved: Boolean = false
) {
    fun selectorType(): SelectorType = type

    fun arguments(): Map<String, String> = params

    fun candidateEntries(): List<ConfigEntry>? = args

    fun parentSelector(): EntitySelector? = parent

    fun cacheOnPrepare(): Boolean = cache

    fun cacheOnResolve(): Boolean = cacheResolved

    companion object {
        /** The player: used where an action names no selector. */
        val default = EntitySelector(SelectorType.SELF)

        /** The entity of the event (the one hit). */
        val defaultAlt = EntitySelector(SelectorType.TARGET)
    }
}
