/*
 * An EvalEx function that takes one non-lazy parameter and returns it as a string value. Strings
 * pass through unchanged, numbers go through toPlainString, and any other value uses its Java
 * toString.
 */
package group.taczexpands.dist;

import com.ezylang.evalex.Expression;
import com.ezylang.evalex.data.EvaluationValue;
import com.ezylang.evalex.functions.AbstractFunction;
import com.ezylang.evalex.functions.FunctionParameter;
import com.ezylang.evalex.parser.Token;

@FunctionParameter(
   name = "value",
   isLazy = false
)
public final class ValueToStringFunction extends AbstractFunction {
   public static final ValueToStringFunction INSTANCE = new ValueToStringFunction();

   public EvaluationValue evaluate(
         Expression expression,
         Token functionToken,
         EvaluationValue... parameterValues) {
      EvaluationValue value = parameterValues[(2120624417 << 3 ^ 0x7014c264) >> 3 ^ 0xf064b16d];
      if (value.isStringValue()) {
         return expression.convertValue(value.getStringValue());
      } else {
         // toPlainString avoids exponent notation: a number held as 1E+3 becomes "1000" rather
         // than "1E+3".
         return value.isNumberValue()
               ? expression.convertValue(value.getNumberValue().toPlainString())
               : expression.convertValue(value.getValue().toString());
      }
   }

   private ValueToStringFunction() {}
}
