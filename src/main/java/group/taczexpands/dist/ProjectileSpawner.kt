/*
 * Places a ScriptedEntity and then moves it each tick, using expressions evaluated against a
 * bullet event context and a source entity. The constructor evaluates spawn position, yaw, pitch,
 * two optional float tags and an optional health value once. It writes these to the projectile's
 * data tag and registers the spawner in ScriptedEntitySpawners.handlers, keyed by the projectile.
 * After that, start fires the start listener at most once, and tick re-evaluates the position and
 * rotation expressions to move the projectile, runs the tick listener on an interval and discards
 * the projectile when its life runs out. Expressions reach projectile, player and source state
 * through bindVariables.
 */
package group.taczexpands.dist

import com.ezylang.evalex.Expression

import net.minecraft.util.Mth
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.player.Player
import net.minecraft.world.phys.Vec3

/**
 * A negative lifeTicks means the projectile never expires. tickInterval must be nonzero whenever
 * tickListener is set, because tick uses it as a modulus.
 */
class ProjectileSpawner(
    val projectile: ScriptedEntity,
    val source: Entity,
    val anchor: BulletEventContext,
    val xExpr: String?,
    val yExpr: String?,
    val zExpr: String?,
    val yawExpr: String?,
    val pitchExpr: String?,
    val lifeTicks: Int,
    val payload: ShotHandler,
    val startListener: ChainAction?,
    tagFloat0Expr: String?,
    tagFloat1Expr: String?,
    healthExpr: String?,
    val targets: TargetSelector?,
    val tickListener: ChainAction?,
    val tickInterval: Int,
) {
    /**
     * Guards start so that the start listener runs once even if start is called repeatedly.
     */
    private var started = false

    init {
        // The position comes from expressions only when all three are given, otherwise the
        // source's position is used. None of these constructor evaluations catch errors, so a
        // failing expression throws out of the constructor before the spawner is registered.
        val spawnPos = if (xExpr != null && yExpr != null && zExpr != null) {
            Vec3(
                ExpressionEvaluator.createExpression(xExpr, anchor, source, null, ::bindVariables).evaluate().numberValue.toDouble(),
                ExpressionEvaluator.createExpression(yExpr, anchor, source, null, ::bindVariables).evaluate().numberValue.toDouble(),
                ExpressionEvaluator.createExpression(zExpr, anchor, source, null, ::bindVariables).evaluate().numberValue.toDouble()
            )
        } else {
            source.position()
        }

        val rot = if (yawExpr != null) {
            ExpressionEvaluator.createExpression(yawExpr, anchor, source, null, ::bindVariables).evaluate().numberValue.toFloat()
        } else {
            source.yHeadRot
        }

        val pitch = if (pitchExpr != null) {
            ExpressionEvaluator.createExpression(pitchExpr, anchor, source, null, ::bindVariables).evaluate().numberValue.toFloat()
        } else {
            source.xRot
        }

        // Position and rotation are applied before the tag and health expressions are evaluated,
        // so those expressions see the spawn position and rotation through bindVariables.
        projectile.setPos(spawnPos)
        projectile.yRot = rot
        projectile.xRot = pitch

        val t0 = if (tagFloat0Expr != null) {
            ExpressionEvaluator.createExpression(tagFloat0Expr, anchor, source, null, ::bindVariables).evaluate().numberValue.toFloat()
        } else null

        val t1 = if (tagFloat1Expr != null) {
            ExpressionEvaluator.createExpression(tagFloat1Expr, anchor, source, null, ::bindVariables).evaluate().numberValue.toFloat()
        } else null

        val maxHp = if (healthExpr != null) {
            ExpressionEvaluator.createExpression(healthExpr, anchor, source, null, ::bindVariables).evaluate().numberValue.toDouble()
        } else null

        val sData = projectile.dataTag
        // The two float tags are written only as a pair, so a single supplied tag expression is
        // evaluated and then dropped.
        if (t0 != null && t1 != null) {
            sData.m_128350_(lookupKeys[0], t0)
            sData.m_128350_(lookupKeys[1], t1)
        }
        // Health goes into the data tag, the base max-health attribute and the current health, and
        // the projectile is made vulnerable.
        if (maxHp != null) {
            sData.m_128347_(lookupKeys[2], maxHp)
            projectile.getAttribute(Attributes.MAX_HEALTH)?.baseValue = maxHp
            projectile.health = maxHp.toFloat()
            projectile.setInvulnerable(false)
        }
        projectile.writeData(sData)

        // Replaces any earlier spawner registered for the same projectile.
        ScriptedEntitySpawners.handlers[projectile] = this
    }

    /**
     * Returns null rather than false when no selector is configured, so callers can tell "no rule"
     * apart from "not targeted".
     */
    fun isPlayerTargeted(player: Player): Boolean? {
        if (targets == null) return null
        return player in targets.getTargets(anchor)
    }

    /**
     * tick passes the current coordinate as the default, so a missing or failing expression leaves
     * that axis unchanged. Failures are printed, not thrown.
     */
    fun evalDouble(expr: String?, default: Double): Double {
        if (expr == null) return default
        return try {
            ExpressionEvaluator.createExpression(expr, anchor, source, null, ::bindVariables).evaluate().numberValue.toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
            default
        }
    }

    fun evalFloat(expr: String?, default: Float): Float {
        if (expr == null) return default
        return try {
            ExpressionEvaluator.createExpression(expr, anchor, source, null, ::bindVariables).evaluate().numberValue.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
            default
        }
    }

    /**
     * Only variables the expression leaves undefined are bound. Names that match no key stay
     * unbound, and each key pair binds the same value.
     */
    fun bindVariables(expr: Expression): Expression {
        val varsFound = expr.undefinedVariables

        for (v in varsFound) {
            when (v) {
                // position (x, y, z) and rotation (yaw, pitch) of the projectile
                lookupKeys[4], lookupKeys[13] -> {
                    val pos = projectile.position()
                    // Five-element array holding x, y, z, yaw and pitch, in that order.
                    expr.with(v, arrayOfNulls<Double>(5).also {
                        it[0] = pos.x
                        it[1] = pos.y
                        it[2] = pos.z
                        it[3] = projectile.yRot.toDouble()
                        it[4] = projectile.xRot.toDouble()
                    })
                }
                lookupKeys[12], lookupKeys[14] -> expr.with(v, computeLookAngles(anchor.player.position()))
                lookupKeys[9], lookupKeys[5] -> expr.with(v, computeLookAngles(anchor.player.eyePosition))
                lookupKeys[11], lookupKeys[8] -> expr.with(v, computeLookAngles(source.eyePosition))
                lookupKeys[10], lookupKeys[6] -> expr.with(v, computeLookAngles(source.position()))
                lookupKeys[7], lookupKeys[3] -> expr.with(v, projectile.tickCount)
            }
        }
        return expr
    }

    /**
     * For example, a target one block along +Z at projectile height plus 0.5 gives deltaX 0,
     * deltaZ 1 and atan2 of 90 degrees, so yaw is 0 and pitch is 0. A target along +X gives yaw
     * -90.
     */
    fun computeLookAngles(targetPos: Vec3): Array<Double?> {
        val sSelf = projectile.position()
        val deltaX = targetPos.x - sSelf.x
        val deltaY = targetPos.y - sSelf.y - 0.5
        val deltaZ = targetPos.z - sSelf.z
        val distanceXZ = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ)

        // 57.295776 converts radians to degrees, and the result is wrapped into the range -180 to
        // 180.
        val yaw = Mth.wrapDegrees(Mth.atan2(deltaZ, deltaX) * 57.295776f - 90.0)
        val pitch = Mth.wrapDegrees(-Mth.atan2(deltaY, distanceXZ) * 57.295776f)

        return Array<Double?>(2) { i -> if (i == 0) yaw else pitch }
    }

    fun start() {
        if (!started) {
            started = true
            startListener?.execute(payload, anchor)
        }
    }

    fun tick() {
        // With lifeTicks 100, the projectile is discarded on the first tick where tickCount
        // reaches 101, and that tick skips any movement.
        if (lifeTicks >= 0 && projectile.tickCount > lifeTicks) {
            projectile.discard()
            ScriptedEntitySpawners.handlers.remove(projectile)
            return
        }

        val curX = evalDouble(xExpr, projectile.x)
        val curY = evalDouble(yExpr, projectile.y)
        val curZ = evalDouble(zExpr, projectile.z)
        val curRot = evalFloat(yawExpr, projectile.yRot)
        val curPitch = evalFloat(pitchExpr, projectile.xRot)

        projectile.moveTo(curX, curY, curZ, curRot, curPitch)

        // With tickInterval 5, the listener fires at tickCount 0, 5, 10 and so on.
        if (tickListener != null && projectile.tickCount % tickInterval == 0) {
            tickListener.execute(payload, anchor)
        }
    }

    companion object {
        /**
         * Indices 0 and 1 name the float tags and index 2 names the health tag. The remaining
         * indices are the variable names matched in bindVariables.
         */
        private val lookupKeys = arrayOf(
            StringDecryptor.decrypt("", 1822022510),
            StringDecryptor.decrypt("", 1698286034),
            StringDecryptor.decrypt("", 501951708),
            StringDecryptor.decrypt("", 859863844),
            StringDecryptor.decrypt("", -1361379937),
            StringDecryptor.decrypt("", -144526230),
            StringDecryptor.decrypt("", -342515480),
            StringDecryptor.decrypt("", 287887576),
            StringDecryptor.decrypt("", -1488206496),
            StringDecryptor.decrypt("", -1850968034),
            StringDecryptor.decrypt("", 1569782586),
            StringDecryptor.decrypt("", -2145165212),
            StringDecryptor.decrypt("", 1461802090),
            StringDecryptor.decrypt("", 1610516931),
            StringDecryptor.decrypt("", 468492742)
        )
    }
}
