/*
 * Gives EvalEx expressions a one-argument function that yields the remaining cooldown ticks
 * CooldownRegistry holds for a string key. Any non-string argument yields a fixed constant
 * instead. The constructor is private, so INSTANCE is the only object and is shared by every
 * expression.
 */
package group.taczexpands.dist;

import com.ezylang.evalex.Expression;
import com.ezylang.evalex.data.EvaluationValue;
import com.ezylang.evalex.functions.AbstractFunction;
import com.ezylang.evalex.functions.FunctionParameter;
import com.ezylang.evalex.parser.Token;

@FunctionParameter(name = "value", isLazy = false)
public final class CooldownFunction extends AbstractFunction {
   public static final CooldownFunction INSTANCE = new CooldownFunction();

   private CooldownFunction() {
      super();
   }

   public EvaluationValue evaluate(Expression expression, Token functionToken, EvaluationValue... parameterValues) {
      EvaluationValue value = parameterValues[(74087335 >>> 4 & 0x11c65b | 0x4a3f | 0xa43b) ^ 0xee3f];
      int result;
      if (value.isStringValue()) {
         String key = value.getStringValue();
         result = CooldownRegistry.INSTANCE.getRemainingTicks(key);
      } else {
         result = 0x67a258c0 & 0x27f1de4e & 0xbebabe5 ^ 0xfc5ff7bf;
      }

      int ticks = result;
      // convertValue turns the int into an EvalEx value, so the expression gets a number back.
      return expression.convertValue(ticks);
   }
}
