/*
 * A serializable predicate, tagged "Weather", that passes a bullet event when the player's level
 * is in one of the listed weather states. test reads two level flags, m_46471_ and m_46470_, and
 * checks each flag combination against the matching WeatherType.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Weather")
data class WeatherCondition(val types: List<WeatherType>) : EntityPredicate {

    override fun test(ctx: BulletEventContext): Boolean {
        val level = ctx.player.m_9236_()
        // Rain only matches while it is not also thundering
        if (level.m_46471_()) {
            if (!level.m_46470_()) {
                if (WeatherType.RAIN in types) {
                    return true
                }
            }
        }
        // This check runs whatever m_46471_ returned, so THUNDER matches whenever m_46470_ is
        // true.
        if (level.m_46470_()) {
            if (WeatherType.THUNDER in types) {
                return true
            }
        }
        // CLEAR needs both flags to be false, and an empty types list never matches.
        if (!level.m_46471_() && !level.m_46470_() && WeatherType.CLEAR in types) {
            return true
        }
        return false
    }

    override fun toString(): String = "$types"

    companion object {
        /**
         * Lists RAIN, THUNDER and CLEAR, which together cover every combination of the two flags,
         * so this instance always passes.
         */
        val default = WeatherCondition(listOf(
            WeatherType.THUNDER, WeatherType.RAIN, WeatherType.CLEAR))
    }
}
