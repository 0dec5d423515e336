/*
 * Renders a post-chain effect for guns that have an enabled attachment config and pass
 * GunTagHelper.isFlagFour. Each frame, renderHeldGun may record a current effect for pOldEntity's
 * own gun. renderOverlay, run from onRenderLevelStage, then collects FlashlightView trackers for
 * the player and nearby living entities and passes each to GunViewRenderer.renderGunView. It then
 * runs the post chain once per tracker, with that tracker's matrices as uniforms. Pool slots are
 * taken by trackEntity and freed by releaseEndedEffects at the end of the pass, so tracking starts
 * over each frame.
 */
package group.taczexpands.dist

import com.mojang.blaze3d.pipeline.TextureTarget
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import com.tacz.guns.client.model.bedrock.BedrockPart
import com.tacz.guns.init.ModItems
import group.taczexpands.client.mixin.accessor.IAccessorPostChain
import group.taczexpands.common.accessor.IAccessorAttachmentData
import net.minecraft.client.Minecraft
import net.minecraft.client.Screenshot
import net.minecraft.client.renderer.PostChain
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemDisplayContext
import net.minecraft.world.item.ItemStack
import net.minecraftforge.client.event.RenderLevelStageEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import org.joml.Matrix4f
import org.joml.Vector3f
import org.joml.Vector4f

object FlashlightRenderer {
    /**
     * Slot used only by the current effect. It starts enabled, since 1.toByte().toInt() == 1 is
     * true, and it is not in the pool. So acquireSlot never hands it out and releaseEndedEffects
     * never clears it.
     */
    private val defaultSlot: Lazy<RenderTargetHolder> = lazy {
        val holder = RenderTargetHolder()
        holder.enabled = 1.toByte().toInt() == 1
        holder
    }
    /**
     * Set by renderHeldGun and cleared by renderOverlay when its check fails, and by clearState.
     * It is composited last, after trackedEffects.
     */
    private var currentEffect: FlashlightView? = null
    /**
     * Size last given to the post chain. renderOverlay compares the window against it to decide
     * when to pass a new size.
     */
    private var width = 0
    private var height = 0
    /**
     * Trackers for other entities, and for the player when no current effect is set. trackEntity
     * fills it during renderOverlay and releaseEndedEffects empties it.
     */
    private val trackedEffects = mutableListOf<FlashlightView>()
    /**
     * Indexes 0 and 1 form the chain's ResourceLocation, 2 names a chain target, and 3 to 15 name
     * uniforms. The array is filled in init before any of them is read.
     */
    private lateinit var uniformNames: Array<String>
    private var postChain: PostChain? = null

    init {
        initUniformNames()
    }

    /**
     * Eight holders (0..7), built on first use. At most eight entities can be tracked in one
     * frame, because acquireSlot returns null once all eight are enabled.
     */
    private val pool: Lazy<List<RenderTargetHolder>> = lazy {
        (0..7).map { RenderTargetHolder() }
    }

    /**
     * Sized to the window when first created. renderOverlay rebuilds it when the window size later
     * differs. The third argument is always true.
     */
    private fun createTargetBuffer(): TextureTarget {
        return TextureTarget(
            Minecraft.m_91087_().m_91268_().m_85441_(),
            Minecraft.m_91087_().m_91268_().m_85442_(),
            1.toByte().toInt() == 1,
            Minecraft.f_91002_
        )
    }

    private val targetBuffer: Lazy<TextureTarget> = lazy {
        createTargetBuffer()
    }

    private fun initUniformNames() {
        uniformNames = arrayOf(
            StringDecryptor.decrypt("", 1782954793),
            StringDecryptor.decrypt("", -188916808),
            StringDecryptor.decrypt("", -1189436846),
            StringDecryptor.decrypt("", -1116328184),
            StringDecryptor.decrypt("", -2125887548),
            StringDecryptor.decrypt("", -63469219),
            StringDecryptor.decrypt("", 1747654546),
            StringDecryptor.decrypt("", -250841419),
            StringDecryptor.decrypt("", 1413021414),
            StringDecryptor.decrypt("", 179332790),
            StringDecryptor.decrypt("", 1250552979),
            StringDecryptor.decrypt("", -930932877),
            StringDecryptor.decrypt("", 159776195),
            StringDecryptor.decrypt("", -808372180),
            StringDecryptor.decrypt("", -433117726),
            StringDecryptor.decrypt("", -428550562)
        )
    }

    /**
     * Builds the chain from uniformNames[0] and uniformNames[1], gives it the window size, and
     * records that size. renderOverlay calls this whenever postChain is null, including on the
     * first frame and after clearState.
     */
    fun initPostChain() {
        val minecraft = Minecraft.m_91087_()
        postChain = PostChain(
            minecraft.f_90987_,
            minecraft.m_91098_(),
            minecraft.m_91385_(),
            ResourceLocation(uniformNames[0], uniformNames[1])
        )
        postChain!!.m_110025_(minecraft.m_91268_().m_85441_(), minecraft.m_91268_().m_85442_())
        width = minecraft.m_91268_().m_85441_()
        height = minecraft.m_91268_().m_85442_()
    }

    /**
     * Returns the first pool holder that is not enabled and marks it enabled, or null when all
     * eight are taken. For example, with holders 0 to 2 enabled, holder 3 is returned.
     */
    fun acquireSlot(): RenderTargetHolder? {
        return getPool().firstOrNull { !it.enabled
        }?.apply {
            enabled = 1.toByte().toInt() == 1
        }
    }

    // Frees the slot of every tracked effect and drops them all; they are collected again each frame.
    fun releaseEndedEffects() {
        trackedEffects.removeIf { tracker ->
            val postPass = tracker.postPass
            postPass.enabled = 0.toByte().toInt() == 1
            1.toByte().toInt() == 1
        }
    }

    /**
     * Closes and drops the chain, so the next renderOverlay builds a new one, and forgets the
     * current and tracked effects.
     */
    fun clearState() {
        postChain?.close()
        postChain = null
        currentEffect = null
        trackedEffects.clear()
    }

    /**
     * Records the current effect from the held gun's render. It returns at once for a null stack
     * or when itemDisplayContext.m_269069_() is false.
     */
    fun renderHeldGun(stack: ItemStack?, renderedItem: ItemStack?, poseStack: PoseStack, itemDisplayContext: ItemDisplayContext, pParts: List<BedrockPart>) {
        stack ?: return
        renderedItem ?: return
        if (!itemDisplayContext.m_269069_()) return
        // This call and m_85849_ at the end bracket the parts' transforms. Both early returns come
        // before it, so the pair always matches.
        poseStack.m_85836_()
        pParts.forEach { part ->
            part.translateAndRotateAndScale(poseStack)
        }
        val poseMatrix = poseStack.m_85850_().m_252922_()
        val pOldEntity = Minecraft.m_91087_().f_91075_
        if (pOldEntity != null && pOldEntity is LivingEntity) {
            val config = IAccessorAttachmentData.findFirstEnabledAttachment(pOldEntity.m_21205_())
            if (config != null && config.enable && GunTagHelper.isFlagFour(pOldEntity.m_21205_())) {
                // The first argument is true here and false in trackEntity. This view takes the
                // default slot, not a pool slot.
                val tracker = FlashlightView(
                    1.toByte().toInt() == 1,
                    pOldEntity,
                    getDefaultSlot(),
                    config.range,
                    config.angle,
                    config.luminance,
                    Matrix4f(),
                    Matrix4f()
                ).apply {
                    // modelViewMatrix ends up as the pose after the parts times RenderSystem's
                    // model-view, since mul multiplies on the right. The projection is copied as
                    // is.
                    modelViewMatrix.set(poseMatrix)
                    modelViewMatrix.mul(RenderSystem.getModelViewMatrix())
                    projectionMatrix.set(RenderSystem.getProjectionMatrix())

                }
                setCurrentEffect(tracker)
            }
        }
        poseStack.m_85849_()
    }

    /**
     * Runs once per frame. It settles the current effect, collects trackers, draws each tracker's
     * view, composites each through the post chain, then frees the slots.
     */
    fun renderOverlay(partialTick: Float, stack: PoseStack) {
        val player = Minecraft.m_91087_().f_91074_ ?: return
        val pOldEntity = Minecraft.m_91087_().f_91075_
        // 1 only while the camera entity holds an enabled gun view in first person
        var stateCheck = if (pOldEntity != null && pOldEntity is LivingEntity) {
            val config = IAccessorAttachmentData.findFirstEnabledAttachment(pOldEntity.m_21205_())
            if (config != null && config.enable && GunTagHelper.isFlagFour(pOldEntity.m_21205_())) {
                if (Minecraft.m_91087_().f_91066_.m_92176_().m_90612_()) 1.toByte() else 0.toByte()
            } else 0.toByte()
        }else 0.toByte()
        // An effect recorded by renderHeldGun lasts only while this check holds.
        if (stateCheck == 0.toByte()) {
            setCurrentEffect(null)
        }
        // With no current effect, the player is tried as an ordinary tracker with a pool slot.
        // trackEntity still skips it under the same options check used above.
        val currentTracker = getCurrentEffect().apply {
            if (this == null) trackEntity(player)
        }
        // Living entities in player.m_20191_().m_82400_(128.0), in ascending order of
        // player.m_20280_. With ten qualifying entities, the first eight in that order get slots
        // and the last two get none this frame.
        player.m_9236_().m_6249_(player, player.m_20191_().m_82400_(128.0)) { entity -> entity is LivingEntity }.sortedBy { entity -> player.m_20280_(entity) }.forEach { entity ->
            if (entity is LivingEntity) trackEntity(entity)
        }

        if (getPostChain() == null) initPostChain()
        val postChain = getPostChain() ?: return

        val window = Minecraft.m_91087_().m_91268_()
        // A new size is passed only on change. For example, going from 1920x1080 to 1280x720 makes
        // one call and records 1280 and 720.
        if (window.m_85441_() != width || window.m_85442_() != height) {
            postChain.m_110025_(window.m_85441_(), window.m_85442_())
            this.width = window.m_85441_()
            this.height = window.m_85442_()
        }

        val camera = Minecraft.m_91087_().f_91063_.m_109153_()
        val projectionMatrix = RenderSystem.getProjectionMatrix()
        // The main view's model-view. Its inverse and the inverse projection become uniforms
        // below.
        val modelViewMatrix = Matrix4f(stack.m_85850_().m_252922_()).mul(RenderSystem.getModelViewMatrix())
        val invCamMatrix = Matrix4f(projectionMatrix).invert()
        val invModelViewMatrix = Matrix4f(modelViewMatrix).invert()

        // The current effect goes last. It is not in trackedEffects, so releaseEndedEffects leaves
        // its default slot enabled.
        val trackers = if (currentTracker != null) {
            currentTracker.updateScreenPosition(modelViewMatrix, projectionMatrix)
            trackedEffects + currentTracker
        } else {
            trackedEffects
        }

        // Every tracker's view is passed to renderGunView before the compositing loop starts.
        trackers.forEach { tracker ->
            GunViewRenderer.renderGunView(tracker)
        }

        // The whole post chain runs once per tracker, each time with that tracker's uniforms.
        // Three trackers mean three chain runs per frame.
        for (i in 0 until trackers.size) {
            val currentTracker = trackers[i]
            val needRenderToNextTarget = i + 1 < trackedEffects.size

            // GunViewRenderer.active is cleared after this loop, so this runs only in a pass where
            // active was set since the previous pass.
            if (GunViewRenderer.active) {
                Screenshot.m_92289_(Minecraft.m_91087_().f_91069_, currentTracker.postPass.getRenderTarget()) { _ ->
                }
            }

            val trackerModelViewMatrix = currentTracker.worldMatrix
            val trackerProjectionMatrix = currentTracker.inverseMatrix

            val inverseModelViewMatrix = Matrix4f(trackerModelViewMatrix).invert()
            val inverseProjectionMatrix = Matrix4f(trackerProjectionMatrix).invert()
            // Without a client level the whole pass ends here, before active is cleared and before
            // the slots are released.
            val clientLevel = Minecraft.m_91087_().f_91073_ ?: return
            // The tracker's origin is carried through the inverse of its worldMatrix and offset by
            // the tracker camera minus the main camera. The main model-view then places it in the
            // main view.
            val viewPosInCamera = Vector4f(0f, 0f, 0f, 1f).mul(inverseModelViewMatrix)
            viewPosInCamera.add(
                currentTracker.camera.m_90583_().f_82479_.toFloat(),
                currentTracker.camera.m_90583_().f_82480_.toFloat(),
                currentTracker.camera.m_90583_().f_82481_.toFloat(),
                0f
            )
            viewPosInCamera.sub(
                camera.m_90583_().f_82479_.toFloat(),
                camera.m_90583_().f_82480_.toFloat(),
                camera.m_90583_().f_82481_.toFloat(),
                0f
            )
            viewPosInCamera.mul(modelViewMatrix)
            // This goes through the same steps as the first point, but starts
            // currentTracker.partialTick along the tracker's -z axis, so the two points differ
            // only in where they start.
            val viewPosInCamera2 =
                Vector4f(0f, 0f, 0f - currentTracker.partialTick, 1f).mul(inverseModelViewMatrix)
            viewPosInCamera2.add(
                currentTracker.camera.m_90583_().f_82479_.toFloat(),
                currentTracker.camera.m_90583_().f_82480_.toFloat(),
                currentTracker.camera.m_90583_().f_82481_.toFloat(),
                0f
            )
            viewPosInCamera2.sub(
                camera.m_90583_().f_82479_.toFloat(),
                camera.m_90583_().f_82480_.toFloat(),
                camera.m_90583_().f_82481_.toFloat(),
                0f
            )
            viewPosInCamera2.mul(modelViewMatrix)
            // The target named by uniformNames[2] takes the tracker's render target through
            // m_83945_, after syncStencil on the same pair.
            val worldInfoTarget = postChain.m_110036_(uniformNames[2])
            FramebufferStencilRenderer.syncStencil(currentTracker.postPass.getRenderTarget(), worldInfoTarget)
            worldInfoTarget.m_83945_(currentTracker.postPass.getRenderTarget())
            (postChain as IAccessorPostChain).passes.forEach {
                it.m_110074_().m_108960_(uniformNames[3]).m_5679_(invCamMatrix)
                it.m_110074_().m_108960_(uniformNames[4]).m_5679_(
                    Matrix4f(RenderSystem.getModelViewMatrix()).invert()
                )
                it.m_110074_().m_108960_(uniformNames[5]).m_5679_(invModelViewMatrix)
                it.m_110074_().m_108960_(uniformNames[6]).m_5679_(currentTracker.inverseMatrix)
                it.m_110074_().m_108960_(uniformNames[7]).m_5679_(currentTracker.worldMatrix)
                // This is the main camera minus the tracker camera. For example, main x 10 and
                // tracker x 4 give 6.
                it.m_110074_().m_108960_(uniformNames[8]).m_142276_(
                    Vector3f(
                        camera.m_90583_().f_82479_.toFloat() - currentTracker.camera.m_90583_().f_82479_.toFloat(),
                        camera.m_90583_().f_82480_.toFloat() - currentTracker.camera.m_90583_().f_82480_.toFloat(),
                        camera.m_90583_().f_82481_.toFloat() - currentTracker.camera.m_90583_().f_82481_.toFloat()
                    )
                )
                // Reciprocal of the target's size. For a 1920x1080 target this is about 0.00052 by
                // 0.00093.
                it.m_110074_().m_108960_(uniformNames[9]).m_7971_(
                    1f / worldInfoTarget.f_83915_.toFloat(),
                    1f / worldInfoTarget.f_83916_.toFloat()
                )
                it.m_110074_().m_108960_(uniformNames[10]).m_142276_(
                    Vector3f(
                        viewPosInCamera.x,
                        viewPosInCamera.y,
                        viewPosInCamera.z
                    )
                )
                it.m_110074_().m_108960_(uniformNames[11]).m_142276_(
                    Vector3f(
                        viewPosInCamera2.x,
                        viewPosInCamera2.y,
                        viewPosInCamera2.z
                    )
                )
                // The fov is converted from degrees to radians. For example, 70 becomes about
                // 1.2217.
                it.m_110074_().m_108960_(uniformNames[12]).m_5985_(
                    Math.toRadians(currentTracker.fov.toDouble()).toFloat()
                )
                // Math.abs(0f) adds nothing, so this is partialTick itself.
                it.m_110074_().m_108960_(uniformNames[13]).m_5985_(
                    currentTracker.partialTick + Math.abs(
                        0f
                    )
                )
                it.m_110074_().m_108960_(uniformNames[14]).m_5985_(currentTracker.distance)
                it.m_110074_().m_108960_(uniformNames[15]).m_5985_(
                    0.0F
                )
            }

            // Shared by all trackers and rebuilt only when its size differs from the window's. It
            // is set up with m_83954_ before each use.
            val mainBuffer = targetBuffer.value
            val mc = Minecraft.m_91087_()
            val window = mc.m_91268_()
            if (mainBuffer.f_83915_ != window.m_85441_() || mainBuffer.f_83916_ != window.m_85442_()) {
                mainBuffer.m_83941_(window.m_85441_(), window.m_85442_(), Minecraft.f_91002_)
            }
            mainBuffer.m_83954_(Minecraft.f_91002_)

            FramebufferStencilRenderer.syncStencil(mainBuffer, Minecraft.m_91087_().m_91385_())
            // m_83945_ goes from the main target into mainBuffer before the chain runs, and from
            // mainBuffer back into the main target after it.
            mainBuffer.m_83945_(Minecraft.m_91087_().m_91385_())
            Minecraft.m_91087_().m_91385_().m_83947_(false)
            Minecraft.m_91087_().m_91385_().m_83956_()

            // The chain runs with the frame's partialTick, not the tracker's.
            postChain.m_110023_(partialTick)

            Minecraft.m_91087_().m_91385_().m_83945_(targetBuffer.value)
            Minecraft.m_91087_().m_91385_().m_83947_(false)
            Minecraft.m_91087_().m_91385_().m_83956_()
        }

        // Cleared after every tracker has been composited.
        GunViewRenderer.active = 0.toByte().toInt() == 1

        // Frees every pool slot taken this frame, so trackEntity can take them again next frame.
        releaseEndedEffects()
    }

    @SubscribeEvent
    fun onRenderLevelStage(event: RenderLevelStageEvent) {
        // Not again inside the level render that GunViewRenderer makes into a tracker's target
        if (event.stage != RenderLevelStageEvent.Stage.AFTER_LEVEL || GunViewRenderer.suppressed) return
        // the level's pose and projection, for the first-person laser's hit length and the HUD's projection
        LaserBeamRenderer.modelViewMatrix.set(event.poseStack.m_85850_().m_252922_())
        LaserBeamRenderer.projectionMatrix.set(event.projectionMatrix)
        renderOverlay(event.partialTick, event.poseStack)
    }

    fun trackEntity(entity: LivingEntity) {
        // Skips the local player under the same options check renderOverlay uses for the current
        // effect.
        if (entity == Minecraft.m_91087_().f_91074_ && Minecraft.m_91087_().f_91066_.m_92176_().m_90612_()) return

        val stack = entity.m_21205_()
        val item = ModItems.MODERN_KINETIC_GUN.get()
        // Only the MODERN_KINETIC_GUN item in the stack from m_21205_ qualifies, and it must also
        // pass isFlagFour.
        if (stack.m_41720_() != item) return
        if (!GunTagHelper.isFlagFour(stack)) return

        val config = IAccessorAttachmentData.findFirstEnabledAttachment(stack)
        if (config != null && config.enable && GunTagHelper.isFlagFour(stack)) {
            // With all eight pool slots taken, the entity is not tracked this frame.
            val tracker = acquireSlot() ?: return
            trackedEffects.add(
                FlashlightView(
                    0.toByte().toInt() == 1,
                    entity,
                    tracker,
                    config.range,
                    config.angle,
                    config.luminance,
                    Matrix4f(),
                    Matrix4f()
                )
            )
        }
    }

    fun getDefaultSlot(): RenderTargetHolder {
        return defaultSlot.value
    }

    fun getPool(): List<RenderTargetHolder> {
        return pool.value
    }

    fun getCurrentEffect(): FlashlightView? {
        return currentEffect
    }

    fun setCurrentEffect(effect: FlashlightView?) {
        currentEffect = effect
    }

    fun getPostChain(): PostChain? {
        return postChain
    }

    fun getHeight(): Int {
        return height
    }

    /**
     * The next renderOverlay compares the window against this value. Any other value than the
     * window width makes it pass the window size to the chain again.
     */
    fun setWidth(width: Int) {
        this.width = width
    }

    fun getTargetBuffer(): TextureTarget {
        return targetBuffer.value
    }

    fun getWidth(): Int {
        return width
    }

    fun getTrackedEffects(): List<FlashlightView> {
        return trackedEffects
    }

    fun setPostChain(postChain: PostChain?) {
        FlashlightRenderer.postChain = postChain
    }

    fun setHeight(height: Int) {
        this.height = height
    }
}
