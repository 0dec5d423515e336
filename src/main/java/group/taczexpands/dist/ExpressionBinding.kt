package group.taczexpands.dist

import com.ezylang.evalex.Expression
import com.ezylang.evalex.data.EvaluationValue
import net.minecraft.world.entity.Entity

/**
 * 支持作用域/缓存的表达式绑定
 */
class ExpressionBinding(
    val config: ConfigEntry,
    val expressionFunction: ((Expression) -> Expression)? = null,
) {

    private var primaryProvider: TargetSelector? = null
    private var secondaryProvider: TargetSelector? = null

    private var variables: Map<*, *>? = null
    private var cachedValue: EvaluationValue? = null

    fun prepare(ctx: BulletEventContext) {
        val primarySelector = config.primarySelector
        primaryProvider = primarySelector?.let {
            SelectorFactory.createWithFallback(
                it,
                ctx,
                EntitySelector.default
            )
        }

        val secondarySelector = config.secondarySelector
        secondaryProvider = secondarySelector?.let {
            SelectorFactory.createWithFallback(
                it,
                ctx,
                EntitySelector.defaultAlt
            )
        }

        variables = EntryConverter.convertMap(config.variableMap, ctx)

        if (config.isEager)
            cachedValue = evaluateWith(ctx, null)
    }

    fun evaluate(ctx: BulletEventContext, sourceEntity: Entity?): EvaluationValue {
        return cachedValue ?: run {
            if (config.isLazyCached) {
                val value = evaluateWith(ctx, sourceEntity)
                cachedValue = value
                return value
            }
            return evaluateWith(ctx, sourceEntity)
        }
    }

    private fun evaluateWith(
        ctx: BulletEventContext,
        sourceEntity: Entity?,
    ): EvaluationValue {
        val evaluator = ExpressionEvaluator

        val e = evaluator.createExpression(
            config.expressionText,
            ctx,
            primaryProvider?.firstTarget(ctx) ?: sourceEntity,
            secondaryProvider?.firstTarget(ctx),
            expressionFunction
        )

        variables?.forEach { (key, value) ->
            e.with(key as String, value as ExpressionBinding)
        }
        val eval = e.evaluate()

        return eval
    }
}
