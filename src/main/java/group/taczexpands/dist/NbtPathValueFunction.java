/*
 * EvalEx function that reads one value from an entity's NBT. It matches the first argument against
 * EntityTarget keys and gets that target's entity through EntityResolver. It then applies the
 * second argument as a command-style NBT path to the CompoundTag returned by the entity's m_20240_
 * call on a fresh tag. The single matched tag is converted into an expression value.
 */
package group.taczexpands.dist;

import com.ezylang.evalex.Expression;
import com.ezylang.evalex.data.EvaluationValue;
import com.ezylang.evalex.functions.AbstractFunction;
import com.ezylang.evalex.functions.FunctionParameter;
import com.ezylang.evalex.functions.FunctionParameters;
import com.ezylang.evalex.parser.Token;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.NoSuchElementException;

import kotlin.text.StringsKt;

import net.minecraft.commands.arguments.NbtPathArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

/**
 * EvalEx函数：按信号源类型取得实体，从该实体的NBT中通过路径字符串提取“唯一值”
 * 参数：targetType（信号源类型，与EntityTarget的键比较，忽略大小写），path（NBT路径字符串）
 * 返回路径下唯一的值，无值/多个值时抛异常
 */
@FunctionParameters({
        @FunctionParameter(name = "targetType", isLazy = false),
        @FunctionParameter(name = "path", isLazy = false)
})
public final class NbtPathValueFunction extends AbstractFunction {

    public static final NbtPathValueFunction INSTANCE;

    private static String[] messages;

    private static void initMessages() {
        messages = new String[]{
                StringDecryptor.decrypt("",
                        -1350212770),
                StringDecryptor.decrypt("",
                        573909664),
                StringDecryptor.decrypt("",
                        1003943310)
        };
    }

    static {
        initMessages();
        INSTANCE = new NbtPathValueFunction();
    }

    private NbtPathValueFunction() {
    }

    /**
     * 核心逻辑：
     * 1. 按键名查找信号源类型
     * 2. 获取目标实体的NBT对象
     * 3. 解析NBT路径并提取路径下所有值
     * 4. 确保唯一值存在，返回唯一值；否则抛异常
     * 找不到匹配的信号源类型时抛NoSuchElementException
     */
    @Override
    public EvaluationValue evaluate(Expression expression, Token token, EvaluationValue... params) {
        // 1. 解析参数
        EvaluationValue targetTypeValue = params[0];
        // Parameter order follows the annotation; both parameters are non-lazy, so they arrive
        // already evaluated.
        EvaluationValue pathValue = params[1];

        for (EntityTarget targetType : EntityTarget.getEntries()) {
            // The match ignores case and the first target whose key equals the text wins; when
            // none matches, the loop ends in the NoSuchElementException.
            if (StringsKt.equals(targetType.getKey(), targetTypeValue.getStringValue(), true)) {
                // 2. 获取目标实体的NBT对象
                CompoundTag targetNBT = EntityResolver.resolveEntity(expression, targetType).m_20240_(new CompoundTag());

                // 3. 解析NBT路径并提取路径下的值
                List<Tag> matchedTags;
                try {
                    // The path string is parsed again on every call; a syntax error surfaces as a
                    // CommandSyntaxException and is rethrown unchanged.
                    matchedTags = NbtPathArgument.m_99487_().parse(new StringReader(pathValue.getStringValue()))
                            .m_99638_((Tag) targetNBT);
                } catch (CommandSyntaxException e) {
                    throw sneakyThrow(e);
                }

                // 4. 确保路径下有唯一值，否则抛异常
                if (matchedTags.isEmpty()) {
                    throw new NullPointerException(messages[1]);
                }
                // A path such as Items[] that selects every element of a list yields several tags
                // and is rejected here, while a path naming one key yields exactly one.
                if (matchedTags.size() > 1) {
                    throw new IllegalStateException(messages[2]);
                }

                // 仅处理唯一值，转换为对应类型
                Tag singleValueTag = matchedTags.get(0);
                Object parsedValue = ItemDataUtil.convertTagToObject(singleValueTag);

                // convertValue turns the plain Java object into the EvaluationValue type the
                // expression works with.
                return expression.convertValue(parsedValue);
            }
        }
        throw new NoSuchElementException(messages[0]);
    }

    // 不包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        // The unchecked cast to E lets a checked exception escape without a throws clause.
        // Declaring a RuntimeException return lets callers write throw sneakyThrow(e), so the
        // compiler treats that branch as ending.
        throw (E) throwable;
    }
}
