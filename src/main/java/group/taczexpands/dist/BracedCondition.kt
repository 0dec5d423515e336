/*
 * Serializable predicate, tagged IsBraced, that passes when whether the player faces a solid block
 * matches the braced flag; the default instance requires facing one.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("IsBraced")
data class BracedCondition(
    val braced: Boolean,
) : EntityPredicate {
    override fun test(context: BulletEventContext): Boolean {
        return GunTargetFilters.isFacingSolidBlock(context.player) == braced
    }

    override fun toString(): String = "IsBraced(is=$braced)"

    companion object {
        val default = BracedCondition(true)
    }

}
