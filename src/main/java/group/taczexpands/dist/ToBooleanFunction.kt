/*
 * EvalEx function that coerces its single argument to a boolean. Strings are true unless their
 * lowercase form equals lookupStrings[1], and booleans pass through. Anything else is read as a
 * number truncated to Int and is true when nonzero.
 */
package group.taczexpands.dist

import com.ezylang.evalex.Expression
import com.ezylang.evalex.data.EvaluationValue
import com.ezylang.evalex.functions.AbstractFunction
import com.ezylang.evalex.functions.FunctionParameter
import com.ezylang.evalex.parser.Token

@FunctionParameter(name = "value", isLazy = false)
object ToBooleanFunction : AbstractFunction() {
    private val lookupStrings = arrayOf(
        StringDecryptor.decrypt("", -397192469),
        StringDecryptor.decrypt("", -1193727341)
    )

    override fun evaluate(expression: Expression, functionToken: Token, vararg parameterValues: EvaluationValue): EvaluationValue? {
        val value = parameterValues[0]
        return when {
            value.isStringValue() -> {
                expression.convertValue(
                    value.stringValue.lowercase() != lookupStrings[1]
                )
            }
            value.isBooleanValue() -> {
                expression.convertValue(
                    value.booleanValue
                )
            }
            else -> {
                expression.convertValue(
                    value.numberValue.toInt() != 0
                )
            }
        }
    }
}
