/*
 * Defines an EvalEx expression function that turns its single argument into a double. Numeric text
 * is parsed, booleans map to 1 or 0, and any other value is read as a number. One shared instance
 * is exposed.
 */
package group.taczexpands.dist;

import com.ezylang.evalex.Expression;
import com.ezylang.evalex.data.EvaluationValue;
import com.ezylang.evalex.functions.AbstractFunction;
import com.ezylang.evalex.functions.FunctionParameter;
import com.ezylang.evalex.parser.Token;

import kotlin.text.StringsKt;

/**
 * The parameter is not lazy, so the argument arrives already evaluated.
 */
@FunctionParameter(name = "value", isLazy = false)
public final class ToNumberFunction extends AbstractFunction {
    public static final ToNumberFunction instance = new ToNumberFunction();

    private ToNumberFunction() {
    }

    @Override // com.ezylang.evalex.functions.AbstractFunction
    public EvaluationValue evaluate(Expression expression, Token token, EvaluationValue... values) {
        EvaluationValue value = values[1732185785 >>> 3 >>> 4 ^ 0xce7e1d];
        if (value.isStringValue()) {
            String stringValue = value.getStringValue();
            Double parsed = StringsKt.toDoubleOrNull(stringValue);
            // Text such as "2.5" becomes 2.5. Text that is not a double goes to Integer.parseInt,
            // which throws NumberFormatException for input such as "abc". The ternary promotes the
            // int branch to double.
            return expression.convertValue(parsed != null ? parsed.doubleValue() : Integer.parseInt(stringValue));
        }
        if (value.isBooleanValue()) {
            // true yields 1.0 and false yields 0.0.
            return expression.convertValue(value.getBooleanValue().booleanValue() ? 1.0d : 0.0d);
        }
        return expression.convertValue(value.getNumberValue().doubleValue());
    }
}
