package group.taczexpands.dist

import com.mojang.blaze3d.platform.Window

import net.minecraft.client.Camera
import net.minecraft.client.Minecraft
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.phys.Vec3

import org.joml.Matrix4f
import org.joml.Vector2f
import org.joml.Vector3f
import org.joml.Vector4f

class ScreenTargetTracker(
    val valid: Boolean,
    val entity: LivingEntity,
    val postPass: RenderTargetHolder,
    val partialTick: Float,
    val fov: Float,
    val distance: Float,
    val worldMatrix: Matrix4f,
    val inverseMatrix: Matrix4f,
    val camera: Camera = Camera()
) {
    val modelViewMatrix = Matrix4f()
    val projectionMatrix = Matrix4f()
    var targetPos = Vector3f()
    var screenPos = Vector2f()

    fun updateScreenPosition(viewMatrix: Matrix4f, projMatrix: Matrix4f) {
        val camera = Minecraft.getInstance().gameRenderer.mainCamera
        val invMMatrix = modelViewMatrix.invert(Matrix4f())
        val invVMatrix = viewMatrix.invert(Matrix4f())
        val invPMatrix = projMatrix.invert(Matrix4f())

        val posClip = Vector4f(0f, 0f, 0f, 1f)
        posClip.mul(modelViewMatrix)
        posClip.mul(projectionMatrix)
        posClip.mul(invPMatrix)
        ProjectionUtils.perspectiveDivide(posClip)
        posClip.mul(invVMatrix)

        targetPos.set(
            (camera.position.x + posClip.x),
            (camera.position.y + posClip.y),
            (camera.position.z + posClip.z),
        )

        val forwardClip = Vector4f(0f, 0f, -1f, 1f)
        forwardClip.mul(modelViewMatrix)
        forwardClip.mul(projectionMatrix)
        forwardClip.mul(invPMatrix)
        ProjectionUtils.perspectiveDivide(forwardClip)
        forwardClip.mul(invVMatrix)

        val directionVec = Vector3f(
            (forwardClip.x - posClip.x),
            (forwardClip.y - posClip.y),
            (forwardClip.z - posClip.z)
        )
        directionVec.normalize()

        val angles = TaczExpandsClient.rotationHelper.vectorToAngles(
            Vec3(directionVec.x.toDouble(), directionVec.y.toDouble(), directionVec.z.toDouble())
        )

        screenPos.set(angles.first, angles.second)
    }

    fun resizeTarget() {
        // 自动调整RT大小
        val window = Minecraft.getInstance().window
        if (postPass.getRenderTarget().width != window.width || postPass.getRenderTarget().height != window.height) {
            postPass.getRenderTarget().resize(window.width, window.height, Minecraft.ON_OSX)
        }
        postPass.getRenderTarget().clear(Minecraft.ON_OSX)
    }
}
