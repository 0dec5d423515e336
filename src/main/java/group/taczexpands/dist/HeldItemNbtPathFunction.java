/*
 * An EvalEx function of a target name and an NBT path. It picks the EntityTarget whose key matches
 * the name and resolves that target to an entity with EntityResolver. It then reads the path from
 * the compound tag of the stack that the entity's m_21205_ returns. The one tag the path selects
 * goes through ItemDataUtil.convertTagToObject and then the expression's convertValue to become
 * the result. Each failure along the way throws instead of giving a default.
 */
package group.taczexpands.dist;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import com.ezylang.evalex.Expression;
import com.ezylang.evalex.data.EvaluationValue;
import com.ezylang.evalex.functions.AbstractFunction;
import com.ezylang.evalex.functions.FunctionParameter;
import com.ezylang.evalex.functions.FunctionParameters;
import com.ezylang.evalex.parser.Token;
import com.mojang.brigadier.StringReader;

import java.util.List;
import java.util.NoSuchElementException;

import kotlin.text.StringsKt;

import net.minecraft.commands.arguments.NbtPathArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Both parameters are non-lazy, so EvalEx evaluates them before evaluate runs, and each is read as
 * a string.
 */
@FunctionParameters({@FunctionParameter(
   name = "targetType",
   isLazy = false
), @FunctionParameter(
   name = "path",
   isLazy = false
)})
public final class HeldItemNbtPathFunction extends AbstractFunction {
   private static String[] messages;
   public static final HeldItemNbtPathFunction INSTANCE;

   private HeldItemNbtPathFunction() {
   }

   private static void initMessages() {
      messages = new String[]{StringDecryptor.decrypt("", 926652493),
              StringDecryptor.decrypt("", -1963924191),
              StringDecryptor.decrypt("", -228303058)};
   }

   public EvaluationValue evaluate(Expression expression, Token functionToken, EvaluationValue... parameterValues) {
      String targetName = parameterValues[0].getStringValue();
      String rawPath = parameterValues[1].getStringValue();
      Iterable targets = (Iterable)EntityTarget.getEntries();

      for(Object element : targets) {
         EntityTarget target = (EntityTarget)element;
         // Keys compare ignoring case, so a name that differs from a key only in letter case still
         // matches; the first match ends the search.
         if (StringsKt.equals(target.getKey(), targetName, true)) {
            Entity var10 = EntityResolver.resolveEntity(expression, (EntityTarget)element);
            // A resolved entity that is not a LivingEntity, null included, throws with the target
            // name.
            if (!(var10 instanceof LivingEntity)) {
               throw new IllegalStateException(targetName + "");
            }

            CompoundTag nbt = ((LivingEntity)var10).m_21205_().m_41784_();
            List foundTags;
            try {
               foundTags = NbtPathArgument.m_99487_().parse(new StringReader(rawPath)).m_99638_((Tag)nbt);
            } catch (CommandSyntaxException e) {
               throw HeldItemNbtPathFunction.<RuntimeException>sneakyThrow(e);
            }
            // The path must select exactly one tag: none throws here with messages[1], and two or
            // more, such as two list entries, throw below with messages[2].
            if (foundTags.isEmpty()) {
               throw new NullPointerException(messages[1]);
            }

            if (foundTags.size() > 1) {
               throw new IllegalStateException(messages[2]);
            }

            Object result = ItemDataUtil.convertTagToObject((Tag)foundTags.get(0));
            return expression.convertValue(result);
         }
      }

      // Reached only when no EntityTarget key matches targetName.
      throw new NoSuchElementException(messages[0]);
   }

   static {
      // Fills the message table before the shared instance exists, so the table is in place before
      // the instance can be used.
      initMessages();
      INSTANCE = new HeldItemNbtPathFunction();
   }

   // passes the checked parse error on unchanged
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> T sneakyThrow(Throwable error) throws T {
      throw (T)error;
   }
}
