package group.taczexpands.dist

import net.minecraft.client.Minecraft
import net.minecraft.client.player.KeyboardInput
import net.minecraft.util.Mth

/**
 * Free look while the camera rides another entity (GunActionDispatcher CONTROL_ENTITY): the mouse
 * still turns the local player, and each change of the player's rotation turns this camera's
 * yaw/pitch instead. sync reports the look to the server, which steers the bullet by it
 * (UPDATE_HOMING); release gives the player its movement keys back.
 */
object BulletCameraController {
    private var active = false
    private var yaw = 0.0f
    private var pitch = 0.0f
    private var lastPlayerYaw = 0.0f
    private var lastPlayerPitch = 0.0f
    // Set when the camera is taken over, cleared once the player's input is given back
    private var controlling = false

    fun getYaw(): Float = yaw

    fun setYaw(value: Float) {
        yaw = value
    }

    fun getPitch(): Float = pitch

    fun setPitch(value: Float) {
        pitch = value
    }

    fun setActive(value: Boolean) {
        active = value
    }

    // Taking over a camera: the player's current rotation becomes the point the look turns from
    fun reset() {
        yaw = 0.0f
        pitch = 0.0f
        storePlayerRotation()
        controlling = true
    }

    // Each frame: turn the camera by what the player turned since the last frame
    fun prepare() {
        if (!active) return
        val player = Minecraft.m_91087_().f_91074_ ?: return
        yaw += player.m_146908_() - lastPlayerYaw
        pitch = Mth.m_14036_(pitch + player.m_146909_() - lastPlayerPitch, -90.0f, 90.0f)
        storePlayerRotation()
    }

    // Each tick: while no camera is ridden, follow the player so taking over does not jump
    fun update() {
        if (!active) storePlayerRotation()
    }

    fun sync() {
        val cameraEntity = Minecraft.m_91087_().f_91075_ ?: return
        PacketSender.INSTANCE.sendToServer(
            AimStatePacket(AimStatePacket.Action.UPDATE_HOMING, yaw, pitch, cameraEntity.m_20182_())
        )
    }

    fun release() {
        if (!controlling) return
        controlling = false
        val mc = Minecraft.m_91087_()
        val player = mc.f_91074_ ?: return
        player.f_108618_ = KeyboardInput(mc.f_91066_)
    }

    fun clearState() {
        active = false
        yaw = 0.0f
        pitch = 0.0f
        controlling = false
    }

    private fun storePlayerRotation() {
        val player = Minecraft.m_91087_().f_91074_ ?: return
        lastPlayerYaw = player.m_146908_()
        lastPlayerPitch = player.m_146909_()
    }
}
