/*
 * A serializable entity predicate that passes when the bullet's age in ticks falls inside a range
 * parsed from text. The text is what gets serialized and printed, and the bounds are rebuilt from
 * it on construction.
 */
package group.taczexpands.dist

import com.mojang.brigadier.StringReader
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.advancements.critereon.MinMaxBounds
import net.minecraft.commands.arguments.RangeArgument

@Serializable
@SerialName("BulletFlyingTime")
data class BulletFlyingTimeCondition(val rangeText: String) : EntityPredicate {
    companion object {
        private val messages = mutableListOf<String>().apply {
            this += StringDecryptor.decrypt("", -1343565550)
            this += StringDecryptor.decrypt("", -1500678032)
        }
        val DEFAULT = BulletFlyingTimeCondition(messages[1])
    }

    /**
     * This is excluded from serialization and recomputed from rangeText whenever an instance is
     * built, so unparsable text fails at construction.
     */
    @Transient
    val range: MinMaxBounds.Ints = RangeArgument.Ints().parse(StringReader(rangeText))

    override fun test(context: BulletEventContext): Boolean {
        // A context without a bullet throws instead of returning false.
        val bullet = context.bullet ?: throw Exception(messages[0])
        // ticks the bullet entity has existed
        val time = bullet.f_19797_
        return range.m_55390_(time)
    }

    override fun toString(): String = rangeText
}
