/*
 * EvalEx expression function that returns a new random UUID string on every call without reading
 * its arguments; the constructor is private, so the single INSTANCE is shared.
 */
package group.taczexpands.dist;

import com.ezylang.evalex.Expression;
import com.ezylang.evalex.data.EvaluationValue;
import com.ezylang.evalex.functions.AbstractFunction;
import com.ezylang.evalex.parser.Token;

import java.util.UUID;

public final class UuidFunction extends AbstractFunction {
   public static final UuidFunction INSTANCE = new UuidFunction();

   private UuidFunction() {
   }

   public EvaluationValue evaluate(Expression expression, Token functionToken, EvaluationValue... parameterValues) {
      String var3 = UUID.randomUUID().toString();
      return expression.convertValue(var3);
   }
}
