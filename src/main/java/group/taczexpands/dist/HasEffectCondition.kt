/*
 * Checks each MobEffectData against the context and stops at the first one that does not apply, so
 * an empty list passes.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Predicate that holds only when every listed effect applies.
 */
@Serializable
@SerialName("HasEffect")
data class HasEffectCondition(val items: kotlin.collections.List<MobEffectData>) : EntityPredicate {
    companion object {
        private val EMPTY = HasEffectCondition(
            listOf(
                MobEffectData(StringDecryptor.decrypt("", -417314606), StringDecryptor.decrypt("", 1626013896)),
            ),
        )

        /**
         * Every call returns the same shared instance, which holds a single default entry.
         */
        fun empty(): HasEffectCondition = EMPTY
    }

    override fun test(context: BulletEventContext): Boolean {
        for (effect in items) {
            if (!effect.appliesTo(context)) return false
        }
        return true
    }
}
