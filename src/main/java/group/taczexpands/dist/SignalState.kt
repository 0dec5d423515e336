/*
 * Predicate matching when a named cooldown's remaining ticks fall within a range parsed from text;
 * only name and rangeText are serialized, and range is re-parsed whenever an instance is built or
 * decoded.
 */
package group.taczexpands.dist

import com.mojang.brigadier.StringReader
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.advancements.critereon.MinMaxBounds
import net.minecraft.commands.arguments.RangeArgument

@Serializable
@SerialName("SignalState")
data class SignalState(
    val name:String,
    val rangeText:String
) : EntityPredicate{

    companion object{
        /**
         * Built when the companion initializes, so its range text is parsed then.
         */
        val DEFAULT = SignalState(
            StringDecryptor.decrypt("", -1578040402),
            StringDecryptor.decrypt("", -1098688727)
        )
    }

    // Parsed from rangeText on construction; not serialized
    @Transient
    val range: MinMaxBounds.Ints = RangeArgument.Ints().parse(StringReader(rangeText))

    override fun test(context: BulletEventContext): Boolean {
        // Passes when the remaining ticks stored under name lie inside range.
        return range.m_55390_(CooldownRegistry.INSTANCE.getRemainingTicks(name))
    }
}
