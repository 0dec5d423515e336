/*
 * Matches bullet events by the world's time of day: the range text is parsed once into integer
 * bounds, and each test checks the current day time against it.
 */
package group.taczexpands.dist

import com.mojang.brigadier.StringReader

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

import net.minecraft.advancements.critereon.MinMaxBounds
import net.minecraft.commands.arguments.RangeArgument

@Serializable
@SerialName("Time")
data class TimeRange(val value: String) : EntityPredicate {
    /**
     * Parsed at construction and skipped by serialization, so a malformed range throws when the
     * object is built or deserialized.
     */
    @Transient
    val range: MinMaxBounds.Ints = RangeArgument.Ints().parse(StringReader(value))

    override fun test(context: BulletEventContext): Boolean {
        // Day time keeps counting across days, so the remainder by 24000 maps, for example, 30000
        // to 6000 before matching.
        return range.matches((context.player.level().dayTime % 24000).toInt())
    }

    override fun toString(): String {
        return value
    }

    companion object{
        val EMPTY = TimeRange(StringDecryptor.decrypt("", -1485481541))
    }
}
