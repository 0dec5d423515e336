/*
 * Holds one flashlight's view state: its entity, post-pass render target, tick fraction, field of
 * view, distance and matrices. updateScreenPosition sends two model-space points, the origin and
 * one unit along -Z, through this view's own modelViewMatrix and projectionMatrix. It then brings
 * them back through the inverse of the caller's projection and view, which gives a world target
 * position and a pair of direction angles. modelViewMatrix and projectionMatrix start as JOML
 * identity matrices, so they must be filled before updateScreenPosition is called. resizeTarget
 * keeps the render target the size of the game window.
 */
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

class FlashlightView(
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
        // This local shadows the constructor's camera property, so positions are offset by
        // Minecraft's current camera, not by the one passed in.
        val camera = Minecraft.m_91087_().f_91063_.m_109153_()
        val invMMatrix = modelViewMatrix.invert(Matrix4f())
        val invVMatrix = viewMatrix.invert(Matrix4f())
        val invPMatrix = projMatrix.invert(Matrix4f())

        // JOML's Vector4f.mul(m) computes m times the vector, so the order is model-view,
        // projection, inverse caller projection, divide, then inverse caller view.
        val posClip = Vector4f(0f, 0f, 0f, 1f)
        posClip.mul(modelViewMatrix)
        posClip.mul(projectionMatrix)
        posClip.mul(invPMatrix)
        perspectiveDivide(posClip)
        posClip.mul(invVMatrix)

        // The camera-relative point becomes a world position by adding the camera's position.
        targetPos.set(
            (camera.m_90583_().f_82479_ + posClip.x),
            (camera.m_90583_().f_82480_ + posClip.y),
            (camera.m_90583_().f_82481_ + posClip.z),
        )

        val forwardClip = Vector4f(0f, 0f, -1f, 1f)
        forwardClip.mul(modelViewMatrix)
        forwardClip.mul(projectionMatrix)
        forwardClip.mul(invPMatrix)
        perspectiveDivide(forwardClip)
        forwardClip.mul(invVMatrix)

        // Both points share the same chain, so their difference is the beam's forward direction in
        // world axes.
        val directionVec = Vector3f(
            (forwardClip.x - posClip.x),
            (forwardClip.y - posClip.y),
            (forwardClip.z - posClip.z)
        )
        directionVec.normalize()

        val angles = TaczExpandsClient.instance.vectorToAngles(
            Vec3(directionVec.x.toDouble(), directionVec.y.toDouble(), directionVec.z.toDouble())
        )

        // screenPos holds the two angles from vectorToAngles, not pixel coordinates.
        screenPos.set(angles.first, angles.second)
    }

    fun resizeTarget() {
        // 自动调整RT大小
        val window = Minecraft.m_91087_().m_91268_()
        // The target is reallocated only when its width or height differs from the window's.
        if (postPass.getRenderTarget().f_83915_ != window.m_85441_() || postPass.getRenderTarget().f_83916_ != window.m_85442_()) {
            postPass.getRenderTarget().m_83941_(window.m_85441_(), window.m_85442_(), Minecraft.f_91002_)
        }
        // The clear runs on every call, whether or not a resize happened.
        postPass.getRenderTarget().m_83954_(Minecraft.f_91002_)
    }
}
