/*
 * Entity predicate, tagged "Chain" when serialized, that passes only if its inline conditions and
 * those of the loaded config named by from all pass.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Chain")
data class ChainCondition(
    val conditions: List<@Serializable EntityPredicate>? = null,
    val from: String? = null,
) : EntityPredicate {
    override fun test(context: BulletEventContext): Boolean {
        // Returns false at the first failing inline condition; a null list is skipped.
        conditions?.let { list -> list.forEach { if (!it.test(context)) return false } }
        // Conditions of a loaded config referenced by name must hold as well
        from?.let { label ->
            val config = ExpandManager.loadedConfigs[label] as ConditionConfig?
            config?.conditions?.forEach { if (!it.test(context)) return false }
        }
        // Null fields, empty lists or an unloaded label pass by default.
        return true
    }

    companion object {
        val empty: ChainCondition = ChainCondition(emptyList())
    }
}
