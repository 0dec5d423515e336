/*
 * Shifts a model part each frame so that it visually points at a target, which is either the
 * client entity named by targetEntityId or the spot where a traced bullet hits. Both aim methods
 * project the world target to the [-1,1] device cube with cameraPos, viewMatrix and
 * projectionMatrix, and give up if the target falls outside it. Otherwise they unproject it with
 * the live render projection and pose, move it into the part's parent space, and intersect it with
 * the part's own depth along a line from the partChain origin. The difference is added to the
 * part's offsets. The shared state must be set before aiming, and advanceElapsed drives both the
 * entity-aim timeline and the fade done by applyPendingOffset.
 */
package group.taczexpands.dist

import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import com.tacz.guns.api.item.IGun
import com.tacz.guns.client.model.BedrockAttachmentModel
import com.tacz.guns.client.model.bedrock.BedrockPart
import group.taczexpands.common.accessor.IAccessorBulletData
import group.taczexpands.common.accessor.IAccessorGunData
import net.minecraft.client.Minecraft
import net.minecraft.util.Mth
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3
import org.joml.Matrix4f
import org.joml.Vector3f
import org.joml.Vector4f
import kotlin.math.max

/**
 * 处理武器各个部件的“瞄准偏移”逻辑。
 * 该类维护当前渲染状态下的临时数据，例如视图/投影矩阵以及需要对齐的目标实体，
 * 并提供将部件自动贴合实体、或根据子弹轨迹精确指向命中点的能力。
 */
object BedrockPartAimer {
    // 当前使用的视图矩阵，通过 updateViewMatrix 设置。
    var viewMatrix: Matrix4f = Matrix4f()
        /**
         * The setter stays private so that the matrix is only replaced through updateViewMatrix,
         * which also refreshes cameraPos to match it.
         */
        private set

    // 参考部件链，用于计算射线起点在模型空间中的位置。
    var partChain: List<BedrockPart>? = null

    // 世界坐标到屏幕坐标投影时使用的投影矩阵。
    var projectionMatrix: Matrix4f = Matrix4f()

    // 屏幕坐标缓存，由外部读写。
    var screenPos: Vector4f = Vector4f()

    // 平滑动画过程中已经消耗的 tick 数量。
    var elapsedTicks = 0

    // 平滑过程的总时长（tick）。
    var durationTicks = 1

    // 记录世界空间下的相机位置，用于实现手动世界->屏幕投影。
    var cameraPos = Vec3.f_82478_

    // 命中修正得到的偏移（已换算到部件的局部空间），用于插值保持平滑过渡。
    var pendingOffset: Vector4f? = null

    /**
     * Only its nullness is checked here: when it is null, entity aim fades the pending offset and
     * bullet aim returns false.
     */
    var attachmentModel: BedrockAttachmentModel? = null

    // 目标实体的 ID，通过客户端世界查找真实实体对象。
    var targetEntityId = 0

    fun reset() {
        screenPos = Vector4f()
        projectionMatrix = Matrix4f()
        // The view matrix goes through updateViewMatrix, but the cameraPos that call refreshes is
        // overwritten on the next line, so both end at their defaults.
        updateViewMatrix(Matrix4f())
        cameraPos = Vec3.f_82478_
        attachmentModel = null
        partChain = null
        targetEntityId = 0
        durationTicks = 1
        elapsedTicks = 0
        pendingOffset = null
    }

    fun logDebug(message: String) {
        val player = Minecraft.m_91087_().f_91074_
        // With no player the counter falls back to 1, which is never a multiple of 20, so nothing
        // is logged.
        val ticks = player?.f_19797_ ?: 1
        // This throttles output to one message per 20 counter values, which keeps per-frame
        // callers from flooding the log.
        if (ticks % 20 == 0) {
            ExpandsMod.logger.info(message)
        }
    }

    fun logVector(label: String, vector: Vector4f) {
        val player = Minecraft.m_91087_().f_91074_
        val ticks = player?.f_19797_ ?: 1
        if (ticks % 20 == 0) {
            ExpandsMod.logger.info("$label: ${vector.x}, ${vector.y}, ${vector.z}, ${vector.w}")
        }
    }

    /**
     * 按 [durationTicks] 控制的时间线，将部件偏移指向目标实体。
     * 动画完成时返回 true。
     */
    fun applyEntityAim(bedrockPart: BedrockPart, poseStack: PoseStack): Boolean {
        // When both render checks hold, the part is left untouched and the method reports the
        // animation as not finished.
        if (ModVersionChecker.INSTANCE.isIrisLoaded() && IrisRenderState.isHandRendererActive()) {
            return false
        }

        // 缺少目标数据时，改为逐渐消除上一次记录的偏移。
        if (attachmentModel == null) return applyPendingOffset(bedrockPart, poseStack)

        val partChain = partChain ?: return applyPendingOffset(bedrockPart, poseStack)
        val chainList = partChain
        val entityId = targetEntityId
        // An ID of 0 means no target, so any earlier offset is faded out instead.
        if (entityId == 0) {
            return applyPendingOffset(bedrockPart, poseStack)
        }
        val player = Minecraft.m_91087_().f_91074_ ?: return applyPendingOffset(bedrockPart, poseStack)
        val level = player.m_9236_()
        val entity = level.m_6815_(entityId) ?: return applyPendingOffset(bedrockPart, poseStack)
        val targetEntity = entity

        // 根据当前部分 tick 对实体 BoundingBox 中心进行插值，得到最新位置。
        val partialTick = 1.0 - Minecraft.m_91087_().partialTick
        val offsetX = Mth.m_14139_(partialTick, targetEntity.m_20185_(), targetEntity.f_19854_) - targetEntity.m_20185_()
        val offsetY = Mth.m_14139_(partialTick, targetEntity.m_20186_(), targetEntity.f_19855_) - targetEntity.m_20186_()
        val offsetZ = Mth.m_14139_(partialTick, targetEntity.m_20189_(), targetEntity.f_19856_) - targetEntity.m_20189_()
        val interpolatedCenter = targetEntity.m_20191_().m_82399_().m_82520_(offsetX, offsetY, offsetZ)
        val screen = projectToScreen(interpolatedCenter)

        // 目标不在屏幕内时，逐渐消除上一次记录的偏移。
        if (!isOnScreen(screen)) {
            return applyPendingOffset(bedrockPart, poseStack)
        }

        // Copies are inverted because JOML's invert() changes its receiver, and the render
        // system's matrix must not be altered.
        val projInverse = Matrix4f(RenderSystem.getProjectionMatrix()).invert()
        val viewInverse = Matrix4f(poseStack.m_85850_().m_252922_()).invert()

        // 把齐次坐标从屏幕空间逐步逆变换到世界空间，方便后续与模型空间对齐。
        screen.mulProject(projInverse)
        val worldCoords = screen.mul(viewInverse)

        // This lists the ancestors from the root down to the direct parent. Applying them in that
        // order builds the transform into the parent's space, which excludes the part's own
        // transform.
        val parts = generateSequence(bedrockPart.parent) { it.parent }.toList().reversed()
        val worldTransform = PoseStack()
        parts.forEach { it.translateAndRotateAndScale(worldTransform) }
        val worldMatrix = worldTransform.m_85850_().m_252922_()
        val unprojectedWorld = worldCoords.mul(worldMatrix)
        val basePose = PoseStack()
        // This is the part's own origin, including its own transform, so its z value gives the
        // depth plane that the aim line is cut at.
        val modelTargetProj = Vector4f(
            computePartOrigin(basePose, parts.toMutableList().apply { add(bedrockPart) }),
            1.0f
        )

        // 求参考部件原点到目标点的连线与当前部件深度的交点。
        val modelBasePose = PoseStack()
        val modelSpaceR = intersectScreenRay(
            Vector4f(computePartOrigin(modelBasePose, chainList), 1.0f),
            unprojectedWorld,
            modelTargetProj
        )
        // A null result means the line never crosses that depth, so the earlier offset fades
        // instead.
        if (modelSpaceR == null) return applyPendingOffset(bedrockPart, poseStack)
        val vector3fConsumer = modelSpaceR.sub(modelTargetProj, Vector4f())
        // For example, with durationTicks 10, elapsedTicks 5 and partialTick 0.5, progress is 4.5
        // / 10 = 0.45. A durationTicks of 0 counts as already complete.
        val progress = durationTicks.takeIf { it != 0 }?.let { interpolatedElapsed() / it.toFloat() }
            ?.coerceIn(0.0f, 1.0f)
            ?: 1.0f
        // This inverts worldMatrix in place, which is harmless only because the matrix has no
        // later readers. The correction then returns to the part's local axes.
        vector3fConsumer.mul(worldMatrix.invert())
        // The full correction is stored before progress scales it, so a later fade starts from the
        // whole offset rather than from the share reached so far.
        pendingOffset = Vector4f(vector3fConsumer)
        vector3fConsumer.mul(progress)
        bedrockPart.offsetX += vector3fConsumer.x
        bedrockPart.offsetY += vector3fConsumer.y
        bedrockPart.offsetZ += vector3fConsumer.z
        return progress >= 1.0f
    }

    /**
     * Each axis must lie within the inclusive range [-1,1]. A NaN coordinate fails every
     * comparison and counts as off screen, and (0.5, -1.2, 0.3) is rejected on y.
     */
    fun isOnScreen(vector4f: Vector4f): Boolean {
        if (!(vector4f.x() >= -1.0 && vector4f.x() <= 1.0)) return false
        if (!(vector4f.y() >= -1.0 && vector4f.y() <= 1.0)) return false
        if (!(vector4f.z() >= -1.0 && vector4f.z() <= 1.0)) return false
        return true
    }

    /**
     * This follows the same unproject-and-intersect path as applyEntityAim, but it applies the
     * whole correction at once, stores no pendingOffset and returns true as soon as it has applied
     * one.
     */
    fun applyBulletTraceAim(bedrockPart: BedrockPart, poseStack: PoseStack): Boolean {
        if (ModVersionChecker.INSTANCE.isIrisLoaded() && IrisRenderState.isHandRendererActive()) {
            return false
        }

        val model = attachmentModel
        if (model == null) {
            return false
        }
        val chain = partChain
        if (chain == null) {
            return false
        }
        val player = Minecraft.m_91087_().f_91074_
        if (player == null) {
            return false
        }
        val level = player.m_9236_()
        if (level == null) {
            return false
        }
        val mainHandItem = player.m_21205_()
        IGun.getIGunOrNull(mainHandItem) ?: return false
        val gunDataFromStack = IAccessorGunData.getGunDataFromStack(mainHandItem) ?: return false
        val gunData = gunDataFromStack
        val bulletData = IAccessorGunData.getBulletDataOrFallback(gunData, mainHandItem) ?: return false
        val bulletDataLocal = bulletData
        // Bullets flagged to skip visual effects produce no aiming.
        if (IAccessorBulletData.getBulletExtraData(bulletDataLocal).options.ignoreVfx) return false
        val hitResult = BulletRaycaster.traceBullet(level, player, bulletDataLocal)
        if (hitResult == null || hitResult.m_6662_() == HitResult.Type.MISS) return false
        val x = hitResult.m_82450_().f_82479_
        val y = hitResult.m_82450_().f_82480_
        val z = hitResult.m_82450_().f_82481_
        val hitScreenPos = projectToScreen(Vec3(x, y, z))

        if (!isOnScreen(hitScreenPos)) return false

        val projInverse = Matrix4f(RenderSystem.getProjectionMatrix()).invert()
        val viewInverse = Matrix4f(poseStack.m_85850_().m_252922_()).invert()
        hitScreenPos.mulProject(projInverse)
        val worldCoords = hitScreenPos.mul(viewInverse)
        val parts =
            generateSequence(bedrockPart.parent) { it.parent }.toList().reversed()
        val worldTransform = PoseStack()
        parts.forEach { it.translateAndRotateAndScale(worldTransform) }
        val worldMatrix = worldTransform.m_85850_().m_252922_()
        val unprojectedHit = worldCoords.mul(worldMatrix)
        val basePose = PoseStack()
        val relativeHitVec = Vector4f(
            computePartOrigin(basePose, parts.toMutableList().apply { add(bedrockPart) }),
            1.0f
        )
        val modelSpacePose = PoseStack()
        val projectionResult = intersectScreenRay(
            Vector4f(computePartOrigin(modelSpacePose, chain), 1.0f),
            unprojectedHit,
            relativeHitVec
        ) ?: return applyPendingOffset(bedrockPart, poseStack)
        val correction = projectionResult.sub(relativeHitVec, Vector4f())
        correction.mul(worldMatrix.invert())
        bedrockPart.offsetX += correction.x
        bedrockPart.offsetY += correction.y
        bedrockPart.offsetZ += correction.z

        return true
    }

    fun updateViewMatrix(viewMatrix: Matrix4f) {
        this.viewMatrix = viewMatrix
        val gameRenderer = Minecraft.m_91087_().f_91063_
        // Refreshing the camera position together with the view matrix keeps the two consistent
        // for projectToScreen.
        cameraPos = gameRenderer.m_109153_().m_90583_()
    }

    /**
     * 将动画时间转换为可用于插值的浮点 tick，同时加入 partialTick 以获得更平滑的结果。
     */
    fun interpolatedElapsed(): Float {
        val partial = 1.0f - Minecraft.m_91087_().partialTick
        // For example, elapsedTicks 5 with partialTick 0.25 gives 5 - 0.75 = 4.25. The result is
        // floored at 0, so the first tick never yields a negative time.
        return max(0.0f, elapsedTicks - partial)
    }

    fun projectToScreen(vec: Vec3): Vector4f {
        val vector4f = Vector4f(vec.f_82479_.toFloat(), vec.f_82480_.toFloat(), vec.f_82481_.toFloat(), 1.0f)
        // The camera translation goes first so that viewMatrix receives camera-relative
        // coordinates. mulProject then applies projectionMatrix and divides by w to reach device
        // coordinates.
        val translate = Matrix4f().translate(
            Vector3f(
                -cameraPos.f_82479_.toFloat(), -cameraPos.f_82480_.toFloat(), -cameraPos.f_82481_.toFloat()
            )
        )
        vector4f.mul(translate)
        vector4f.mul(viewMatrix)
        vector4f.mulProject(projectionMatrix)

        return vector4f
    }

    // 在 20 tick 内逐渐消除上一次记录的偏移。
    fun applyPendingOffset(bedrockPart: BedrockPart, poseStack: PoseStack): Boolean {
        val offsetVector = pendingOffset
        if (offsetVector != null) {
            // This shares elapsedTicks with the aim animation. At 10 elapsed ticks, half of the
            // stored offset is still applied; past 20 ticks none is.
            val progress = (interpolatedElapsed() / 20.0f).coerceAtMost(1.0f)
            val inverseProgress = 1.0f - progress

            bedrockPart.offsetX += offsetVector.x() * inverseProgress
            bedrockPart.offsetY += offsetVector.y() * inverseProgress
            bedrockPart.offsetZ += offsetVector.z() * inverseProgress

            if (progress >= 1.0f) {
                pendingOffset = null
                return false
            }
        }
        // The fade never reports completion. Callers can tell it has finished only by
        // pendingOffset becoming null.
        return false
    }

    /**
     * All three points are divided by w first. The method then walks the line from pos toward
     * rayEnd to the depth of targetPos. For start (0,0,0), end (2,4,8) and target z 2, t is 0.25
     * and the result is (0.5, 1, 2).
     */
    fun intersectScreenRay(pos: Vector4f, rayEnd: Vector4f, targetPos: Vector4f): Vector4f? {
        val startX = pos.x() / pos.w()
        val startY = pos.y() / pos.w()
        val startZ = pos.z() / pos.w()
        val endX = rayEnd.x() / rayEnd.w()
        val endY = rayEnd.y() / rayEnd.w()
        val endZ = rayEnd.z() / rayEnd.w()
        val targetZ = targetPos.z() / targetPos.w()
        val dx = endX - startX
        val dy = endY - startY
        val dz = endZ - startZ
        // A line with no change in depth crosses the target plane either nowhere or everywhere, so
        // no single point exists and null is returned in both cases.
        if (dz == 0.0f) {
            return if (startZ != targetZ) null else null
        } else {
            val t = (targetZ - startZ) / dz
            return Vector4f(startX + t * dx, startY + t * dy, targetZ, 1.0f)
        }
    }

    fun noOpRender(bedrockPart: BedrockPart, poseStack: PoseStack) {
    }

    private fun computePartOrigin(poseStack: PoseStack, parts: List<BedrockPart>): Vector3f {
        // The push and the matching pop leave the caller's stack at its original depth. The value
        // read in between is the translation column, which is the last part's origin expressed in
        // the space that the chain starts from.
        poseStack.m_85836_()
        for (part in parts) {
            part.translateAndRotateAndScale(poseStack)
        }
        val t = poseStack.m_85850_().m_252922_()
        val vector3f = Vector3f(t.m30(), t.m31(), t.m32())
        poseStack.m_85849_()
        return vector3f
    }

    fun advanceElapsed() {
        // Both the entity-aim progress and the pending-offset fade read this counter, so it must
        // be advanced once per tick to move either of them forward.
        elapsedTicks++
    }
}
