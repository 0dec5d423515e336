/*
 * Builds EvalEx expressions that share one configuration with extra functions added, binds a
 * bullet-event context and two entities into them, and then fills each variable the expression
 * leaves undefined. The source for each variable is chosen by its prefix: data maps, profile
 * entries, a per-entity typed data store, the server scoreboard, placeholder resolution or a
 * variable registry. createExpression does this work. replaceArgs builds on it, and
 * replaceArgValues uses ExpressionBinding, to substitute numbered tokens in a template string.
 * createExpression reads the scoreboard from the current server, so it needs a running server.
 */
package group.taczexpands.dist

import com.charleskorn.kaml.YamlScalar
import com.ezylang.evalex.Expression
import com.ezylang.evalex.config.ExpressionConfiguration
import com.ezylang.evalex.functions.FunctionIfc

import java.util.AbstractMap

import net.minecraft.network.chat.Component
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.scores.criteria.ObjectiveCriteria
import net.minecraftforge.server.ServerLifecycleHooks

object ExpressionEvaluator {
    /**
     * Names used below are read from this table by index. Entries 0 to 2 name the bound variables,
     * 3 to 24 are the prefixes tested and stripped in createExpression, and 25 to 32 name the
     * added functions, so reordering entries shifts every use.
     */
    private val strings: Array<String> = arrayOf(
        StringDecryptor.decrypt("", 2047395943),
        StringDecryptor.decrypt("", 1574019105),
        StringDecryptor.decrypt("", -1236451386),
        StringDecryptor.decrypt("", 2137218095),
        StringDecryptor.decrypt("", -1887081262),
        StringDecryptor.decrypt("", 364652441),
        StringDecryptor.decrypt("", -1982858488),
        StringDecryptor.decrypt("", -1645190045),
        StringDecryptor.decrypt("", -1336485914),
        StringDecryptor.decrypt("", -423817535),
        StringDecryptor.decrypt("", -401586632),
        StringDecryptor.decrypt("", 1777774132),
        StringDecryptor.decrypt("", 1605767195),
        StringDecryptor.decrypt("", -1078729069),
        StringDecryptor.decrypt("", 945795240),
        StringDecryptor.decrypt("", 492996105),
        StringDecryptor.decrypt("", -1626430685),
        StringDecryptor.decrypt("", 361035264),
        StringDecryptor.decrypt("", -1159435655),
        StringDecryptor.decrypt("", -962306051),
        StringDecryptor.decrypt("", -1323468599),
        StringDecryptor.decrypt("", -2032582912),
        StringDecryptor.decrypt("", -293975531),
        StringDecryptor.decrypt("", 485007434),
        StringDecryptor.decrypt("", 615444504),
        StringDecryptor.decrypt("", -1946723272),
        StringDecryptor.decrypt("", -791820886),
        StringDecryptor.decrypt("", -202101216),
        StringDecryptor.decrypt("", -807269573),
        StringDecryptor.decrypt("", 208620533),
        StringDecryptor.decrypt("", -15670986),
        StringDecryptor.decrypt("", 1447256077),
        StringDecryptor.decrypt("", 217108273)
    )

    /**
     * Built once for the object. allowOverwriteConstants lets with() shadow built-in constants of
     * the same name, and the eight added functions are available to every expression created here.
     */
    private val expressionConfig: ExpressionConfiguration = ExpressionConfiguration.builder()
        .allowOverwriteConstants(true)
        .arraysAllowed(true)
        .binaryAllowed(true)
        .build()
        .withAdditionalFunctions(
            functionEntry(strings[25], UuidFunction.INSTANCE),
            functionEntry(strings[26], ValueToStringFunction.INSTANCE),
            functionEntry(strings[27], ToNumberFunction.instance),
            functionEntry(strings[28], ToBooleanFunction),
            functionEntry(strings[29], ToIntegerFunction.INSTANCE),
            functionEntry(strings[30], HeldItemNbtPathFunction.INSTANCE),
            functionEntry(strings[31], CooldownFunction.INSTANCE),
            functionEntry(strings[32], NbtPathValueFunction.INSTANCE)
        )


    /**
     * Returns the same instance on every read, so callers build expressions with the same added
     * functions.
     */
    val configuration: ExpressionConfiguration get() = expressionConfig




    /**
     * withAdditionalFunctions takes Map entries, so each name and function pair is wrapped in a
     * SimpleEntry.
     */
    private fun functionEntry(name: String, func: FunctionIfc): Map.Entry<String, FunctionIfc> {
        return AbstractMap.SimpleEntry(name, func)
    }

    fun createExpression(
        input: String,
        context: BulletEventContext,
        entity: Entity?,
        argEntity: Entity? = null,
        configure: ((Expression) -> Expression)? = null
    ): Expression {
        var expression = Expression(input, expressionConfig)
        // configure runs before the three bindings below, so any value it sets under the names in
        // strings[0] to strings[2] is replaced by those bindings.
        expression = configure?.invoke(expression) ?: expression
        expression.with(strings[0], context)
        expression.with(strings[1], entity)
        expression.with(strings[2], argEntity)

        val server = ServerLifecycleHooks.getCurrentServer()
        // Fetched once, then shared by every getScoreboard call while this expression is resolved.
        val scoreboard = server.m_129896_()

        fun findData(name: String): Any? {
            return DataMapReloadListener.INSTANCE.findData(name)
        }

        fun findProfileData(name: String): YamlScalar? {
            // The entry is cast to YamlScalar, so a non-scalar entry under the name throws
            // ClassCastException instead of returning null.
            return if (ProfileHolder.getProfile().entries.containsKey(name)) {
                ProfileHolder.getProfile().entries[name]!! as YamlScalar
            } else {
                null
            }
        }

        // With no entity the event's player is read. The entry is created if missing, and its
        // value must be a Number or the cast throws.
        fun getNumberData(name: String, entity: Entity? = null): Float {
            val le = entity ?: context.player
            return (TypedDataStore.forCurrentServer().getOrCreateEntry(
                ValueType.floatType, name
            ).getData(le) as Number).toFloat()
        }

        // Same lookup as getNumberData but for the string type; a missing value comes back as
        // null.
        fun getStringData(name: String, entity: Entity? = null): String? {
            val le = entity ?: context.player
            return TypedDataStore.forCurrentServer().getOrCreateEntry(
                ValueType.stringType, name
            ).getData(le) as String?
        }

        fun getScoreboard(name: String, entity: Entity? = null): Int {
            val le = entity ?: context.player
            // Creates a dummy objective on first use
            if (!scoreboard.m_83459_(name)) {
                // The objective is named after the variable, so the lookup below finds an
                // objective even on the first use of a name.
                scoreboard.m_83436_(name, ObjectiveCriteria.f_83588_, Component.m_237113_(name), ObjectiveCriteria.f_83588_.m_83622_())
            }

            val obj = scoreboard.m_83469_(name)
            // The score is keyed by m_6302_ of the given entity, or of the event's player when the
            // entity is null.
            return scoreboard.m_83471_(le.m_6302_(), obj).m_83400_()
        }

        // Resolves each undefined variable according to its prefix
        expression = expression.undefinedVariables.fold(expression) { expr, variable ->
            when {
                // Branches are tested top to bottom and the first matching prefix wins, so a
                // longer prefix must be tested before any shorter one it starts with. Here
                // data-map values take priority over profile entries; if neither source has the
                // name, the expression is returned with the variable still unbound.
                variable.startsWith(strings[3]) -> {
                    val name = variable.removePrefix(strings[4])
                    findData(name)?.let { expr.with(variable, it) }
                        ?: findProfileData(name)?.let { expr.with(variable, GunTargetFilters.parseScalar(it)) } ?: expr
                }
                variable.startsWith(strings[5]) -> {
                    val nameAndObj = variable.removePrefix(strings[6])
                    // The outer entity is passed, so a null entity falls back to the event's
                    // player inside getNumberData.
                    expr.with(variable, getNumberData(nameAndObj, entity))
                }
                variable.startsWith(strings[7]) -> {
                    val nameAndObj = variable.removePrefix(strings[8])
                    expr.with(variable, getStringData(nameAndObj, entity))
                }
                variable.startsWith(strings[9]) -> {
                    val objName = variable.removePrefix(strings[10])
                    expr.with(variable, getScoreboard(objName, entity))
                }
                variable.startsWith(strings[11]) -> {
                    val playerEntity = entity as? Player
                    // Placeholder text is resolved only for a player entity when both checks pass.
                    // Otherwise the variable is bound to its own name, so the expression sees the
                    // raw text instead of an undefined variable.
                    if (playerEntity != null && ModClassChecker.INSTANCE.isAvailable() && PlaceholderPluginChecker.instance.isPluginEnabled()) {
                        val resolved = PlaceholderResolver.resolve(playerEntity, variable.removePrefix(strings[12]))
                        expr.with(variable, resolved)
                    } else {
                        expr.with(variable, variable)
                    }
                }
                // Same rule as the branch above, for the strings[13] prefix.
                variable.startsWith(strings[13]) -> {
                    val playerEntity = entity as? Player
                    if (playerEntity != null && ModClassChecker.INSTANCE.isAvailable() && PlaceholderPluginChecker.instance.isPluginEnabled()) {
                        val resolved = PlaceholderResolver.resolve(playerEntity, variable.removePrefix(strings[14]))
                        expr.with(variable, resolved)
                    } else {
                        expr.with(variable, variable)
                    }
                }
                // The registry branches differ only in the entity given to evaluate: argEntity
                // falling back to the event's player here and in the strings[19] branch, and the
                // context entity in the strings[17] and strings[21] branches. An unregistered name
                // binds null.
                variable.startsWith(strings[15]) -> {
                    val le = argEntity ?: context.player
                    expr.with(variable, VariableRegistry.getVariable<Any?>(variable.removePrefix(strings[16]))
                        ?.evaluate(context, le))
                }
                variable.startsWith(strings[17]) -> {
                    val le = context.entity
                    expr.with(variable, VariableRegistry.getVariable<Any?>(variable.removePrefix(strings[18]))
                        ?.evaluate(context, le))
                }
                variable.startsWith(strings[19]) -> {
                    val le = argEntity ?: context.player
                    expr.with(variable, VariableRegistry.getVariable<Any?>(variable.removePrefix(strings[20]))
                        ?.evaluate(context, le))
                }
                variable.startsWith(strings[21]) -> {
                    val le = context.entity
                    expr.with(variable, VariableRegistry.getVariable<Any?>(variable.removePrefix(strings[22]))
                        ?.evaluate(context, le))
                }
                variable.startsWith(strings[23]) -> {
                    // Evaluated against the outer entity, which may be null.
                    expr.with(variable, VariableRegistry.getVariable<Any?>(variable.removePrefix(strings[24]))
                        ?.evaluate(context, entity))
                }
                else -> {
                    // Any other name is looked up in the registry whole, with no prefix stripped.
                    expr.with(variable, VariableRegistry.getVariable<Any?>(variable)
                        ?.evaluate(context, entity))
                }
            }
        }
        return expression
    }

    /**
     * Substitutes each argument's evaluated string for its one-based index token. For example,
     * input "1 + 2" with args ["3", "4"] gives "3 + 4", because index 0 maps to token "1" and
     * index 1 to "2". Tokens are plain digits with no delimiter, and the replacements run in index
     * order over the text already rewritten.
     */
    fun replaceArgs(
        input: String?,
        args: List<String>?,
        context: BulletEventContext,
        entity: Entity?
    ): String? {
        // A null input returns null; null or empty args return the input unchanged.
        if (input == null) return null
        var output: String = input

        if (!args.isNullOrEmpty()) {
            (0..args.size - 1)
                .map { Pair(it, "${it + 1}") }
                .forEach { arg ->
                    if (output.contains(arg.second)) {
                        // An argument is parsed and evaluated only when its token is present, with
                        // no argEntity or configure step.
                        val expr = createExpression(args[arg.first], context, entity).evaluate()
                        output = output.replace(arg.second, expr.stringValue)
                    }
                }
        }

        return output
    }

    /**
     * Uses the same one-based token substitution as replaceArgs, but each argument is an
     * ExpressionBinding evaluated through its own evaluate rather than parsed here.
     */
    fun replaceArgValues(
        input: String?,
        args: List<ExpressionBinding>?,
        context: BulletEventContext,
        entity: Entity?
    ): String? {
        if (input == null) return null
        var output: String = input

        if (!args.isNullOrEmpty()) {
            (0..args.size - 1)
                .map { Pair(it, "${it + 1}") }
                .forEach { arg ->
                    if (output.contains(arg.second)) {
                        // Only bindings whose token still appears in the output are evaluated.
                        val expr = args[arg.first].evaluate(context, entity)
                        output = output.replace(arg.second, expr.stringValue)
                    }
                }
        }

        return output
    }

}
