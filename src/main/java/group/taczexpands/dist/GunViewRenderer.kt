/*
 * Renders the world a second time into a FlashlightView's offscreen target, from a camera that
 * follows the tracker. A single call saves the global projection and inverse view rotation, then
 * repositions the tracker's camera. It runs a full level pass with the hand flag off and copies
 * the resulting matrices into the tracker. Finally it restores the saved state and binds the main
 * target again. The suppressed flag and savedRenderTarget keep their pass-time values only for the
 * duration of that call.
 */
package group.taczexpands.dist

import com.mojang.blaze3d.pipeline.RenderTarget
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Axis
import group.taczexpands.client.mixin.accessor.IAccessorGameRenderer
import group.taczexpands.client.mixin.accessor.IAccessorCamera
import net.minecraft.client.Minecraft
import net.minecraft.world.phys.Vec3
import org.joml.Matrix3f
import org.joml.Matrix4f

object GunViewRenderer {

    private val messages = initMessages()
    private fun initMessages(): Array<String> { return arrayOf(StringDecryptor.decrypt("", -1372671491), StringDecryptor.decrypt("", 574307643)) }

    var active = false
    // True while the level is being rendered into the tracker's offscreen target
    var suppressed = false
    var savedRenderTarget: RenderTarget? = null

    fun renderGunView(tracker: FlashlightView) {
        // Both are saved first because the pass below overwrites them, and they are put back only
        // after the tracker's matrices have been captured.
        val projection = RenderSystem.getProjectionMatrix()
        val inverseRot = RenderSystem.getInverseViewRotationMatrix()

        // The target is resized before it is bound, so it matches the current window before
        // anything is drawn into it.
        tracker.resizeTarget()
        savedRenderTarget = tracker.postPass.getRenderTarget()
        suppressed = ((1011283290 xor 0x3c415cad) and 0x38553f xor 0x38553d) != 0
        tracker.postPass.getRenderTarget().m_83947_(false)
        tracker.postPass.getRenderTarget().m_83956_()
        val mc = Minecraft.m_91087_()
        val gameRenderer = mc.f_91063_
        val gameAccessor = gameRenderer as IAccessorGameRenderer
        val levelRenderer = mc.f_91060_
        val worldViewMatrix = PoseStack()
        val camera = tracker.camera
        val cameraAccessor = camera as IAccessorCamera
        val partial = Minecraft.m_91087_().getPartialTick()

        // A fresh projection built from the fixed 70.0 argument is installed on the game renderer;
        // projMatrix is also passed to the level pass, and the saved projection replaces it at the
        // end.
        worldViewMatrix.m_252931_(gameRenderer.m_253088_(70.0))
        val projMatrix = worldViewMatrix.m_85850_().m_252922_()
        gameRenderer.m_252879_(projMatrix)

        // Without a valid target the camera sits at the entity's eye height; with one, the eye
        // height is zeroed so the explicit target position below is used as given.
        if (!tracker.valid) {
            (camera as IAccessorCamera).setEyeHeight(tracker.entity.m_20192_())
            (camera as IAccessorCamera).setEyeHeightOld(tracker.entity.m_20192_())
        } else {
            (camera as IAccessorCamera).setEyeHeight(0.0f)
            (camera as IAccessorCamera).setEyeHeightOld(0.0f)
        }

        camera.m_90575_(tracker.entity.m_9236_(), tracker.entity, false, false, partial)
        // The override comes after the camera update call so that the update does not replace it;
        // targetPos gives the position and screenPos gives the x and y rotation.
        if (tracker.valid) {
            val targetPos = tracker.targetPos
            val rotation = tracker.screenPos
            (camera as IAccessorCamera).setPosition(Vec3(targetPos.x.toDouble(), targetPos.y.toDouble(), targetPos.z.toDouble()))
            (camera as IAccessorCamera).setRotation(rotation.x, rotation.y)
        } else {
            (camera as IAccessorCamera).move(0.5, 0.0, 0.0)
        }
        // The view rotation is built from the camera's pitch, then its yaw plus 180 degrees; its
        // inverted normal matrix becomes the global inverse view rotation for this pass.
        val finalMatrix = PoseStack()
        finalMatrix.m_252781_(Axis.f_252529_.m_252977_(camera.m_90589_()))
        finalMatrix.m_252781_(Axis.f_252436_.m_252977_(camera.m_90590_() + 180.0f))
        RenderSystem.setInverseViewRotationMatrix(Matrix3f(finalMatrix.m_85850_().m_252943_()).invert())
        levelRenderer.m_253210_(finalMatrix, camera.m_90583_(), gameRenderer.m_253088_(70.0))

        // The hand flag is read, turned off for the level pass and written back afterwards; when
        // Iris is loaded, the pass is wrapped in the IrisRenderState before and after hooks.
        val hud = (gameRenderer as IAccessorGameRenderer).getRenderHand()
        gameRenderer.m_172736_(false)
        if(ModVersionChecker.INSTANCE.isIrisLoaded()) {
            IrisRenderState.beforeOffscreenLevelPass()
        }
        levelRenderer.m_109599_(finalMatrix, partial, 0L, ((0x5a682ae2 or 0x1846c239) and 0x32edfd6f ushr 2 xor 0x49b3a1a) != 0, camera, gameRenderer, gameRenderer.m_109154_(), projMatrix)
        if(ModVersionChecker.INSTANCE.isIrisLoaded()) {
            IrisRenderState.afterOffscreenLevelPass()
        }
        gameRenderer.m_172736_(hud)

        // Both matrices are captured before the projection is restored: inverseMatrix takes the
        // projection left by the pass, and worldMatrix takes a copy of the model-view multiplied
        // by the rotation pose, so RenderSystem's own matrix stays unchanged.
        tracker.inverseMatrix.set(RenderSystem.getProjectionMatrix())
        tracker.worldMatrix.set(Matrix4f(RenderSystem.getModelViewMatrix()).mul(finalMatrix.m_85850_().m_252922_()))
        gameRenderer.m_252879_(projection)
        RenderSystem.setInverseViewRotationMatrix(inverseRot)
        suppressed = (((1398033548 ushr 3 and 0x358dab4) ushr 3 xor 0x491112) != 0)
        savedRenderTarget = null
        // The main target is bound again so that later drawing goes to it rather than to the
        // tracker target.
        val mainTarget = Minecraft.m_91087_().m_91385_()
        mainTarget.m_83947_(false)
        val mainTarget2 = Minecraft.m_91087_().m_91385_()
        mainTarget2.m_83956_()
    }
}
