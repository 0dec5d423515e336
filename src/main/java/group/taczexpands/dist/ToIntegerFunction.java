/*
 * EvalEx function that turns its one argument into an int. A string is first parsed as a whole
 * integer and otherwise as a decimal cut toward zero. A boolean becomes 1 or 0, and any other
 * value goes through its number value.
 */
package group.taczexpands.dist;

import com.ezylang.evalex.Expression;
import com.ezylang.evalex.data.EvaluationValue;
import com.ezylang.evalex.functions.AbstractFunction;
import com.ezylang.evalex.functions.FunctionParameter;
import com.ezylang.evalex.parser.Token;

import kotlin.text.StringsKt;

@FunctionParameter(name = "value", isLazy = false)
public final class ToIntegerFunction extends AbstractFunction {
	/**
	 * The only instance, because the constructor is private.
	 */
	public static final ToIntegerFunction INSTANCE = new ToIntegerFunction();

	private ToIntegerFunction() {
	}

	@Override
	public EvaluationValue evaluate(Expression expression, Token functionToken,
			EvaluationValue... parameterValues) {
		EvaluationValue value = parameterValues[0];

		if (value.isStringValue()) {
			String str = value.getStringValue();
			Integer intValue = StringsKt.toIntOrNull(str);
			// Example: "3.7" fails toIntOrNull, then parses as 3.7 and casts to 3; "-2.9" gives
			// -2; "abc" throws NumberFormatException.
			return expression.convertValue(intValue != null ? intValue : (int) Double.parseDouble(str));
		}

		if (value.isBooleanValue()) {
			return expression.convertValue(value.getBooleanValue() ? 1 : 0);
		}

		// intValue drops the fraction, so 5.99 gives 5.
		return expression.convertValue(value.getNumberValue().intValue());
	}
}
