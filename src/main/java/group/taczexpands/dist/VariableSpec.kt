/*
 * Describes a condition, read through kotlinx serialization, that is checked against a bullet
 * event context and an entity: either a named value tested against a numeric range, or a
 * configured expression evaluated to a boolean. The range text is parsed once, at construction,
 * into bounds that matches reuses.
 */
package group.taczexpands.dist

import com.mojang.brigadier.StringReader
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.advancements.critereon.MinMaxBounds
import net.minecraft.commands.arguments.RangeArgument
import net.minecraft.world.entity.Entity

@Serializable
data class VariableSpec(
    val name: String? = null,
    val range: String? = null,
    @Serializable(PolymorphicYamlSerializer::class)
    val expression: ConfigEntry? = null
) {
    /**
     * Parsed with the command range syntax when the object is built; a null range leaves it null,
     * and malformed text makes construction throw from the parser.
     */
    @Transient
    val parsedRange: MinMaxBounds.Doubles? = range?.let { rangeStr ->
        RangeArgument.Floats().parse(StringReader(rangeStr))
    }

    // Either the named value must fall inside the range, or the expression must evaluate to true.
    fun matches(context: BulletEventContext, entity: Entity): Boolean {
        // An expression takes precedence, so this branch runs only when name and range are both
        // set and expression is absent.
        if (name != null && range != null && expression == null) {
            val value = ExpressionEvaluator.createExpression(name, context, entity).evaluate().getNumberValue()
            // The !! holds here because a non-null range means parsedRange was built.
            return parsedRange!!.m_154810_(value.toDouble())
        } else if (expression != null) {
            val converted = EntryConverter.convertEntry(expression, context)
            val result = converted.evaluate(context, entity).getBooleanValue()
            return result
        } else {
            // Reached when expression is null and either name or range is missing.
            throw Exception(messages[0])
        }
    }

    override fun toString(): String =
        "Variable(name=" + name + ", range=" + range + ", expression=" + expression + ""

    companion object {
        private var messages = arrayOf<String>()

        /**
         * Fills messages once, when the companion is first loaded, before matches can reach it.
         */
        init {
            initMessages()
        }

        private fun initMessages() {
            val encryptedStrings = arrayOf("")
            messages = Array(1) { StringDecryptor.decrypt(encryptedStrings[it], 490626391) }
        }
    }
}
