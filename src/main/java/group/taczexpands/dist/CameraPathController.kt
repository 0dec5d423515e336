/*
 * Plays a scripted camera flight on the client. start turns a list of CameraPath keyframes into
 * fixed world positions and angles. Each ViewportEvent.ComputeCameraAngles then finds the current
 * segment by elapsed wall-clock time and places the camera on a smoothed Catmull-Rom curve. All
 * state lives in this single object from start until stop, and stop also runs once time passes the
 * last keyframe. While playing, the controller forces third-person view and reports the camera
 * angles to the server.
 */
package group.taczexpands.dist

import group.taczexpands.client.mixin.accessor.IAccessorCamera
import net.minecraft.client.CameraType
import net.minecraft.client.Minecraft
import net.minecraft.client.player.LocalPlayer
import net.minecraft.util.Mth
import net.minecraft.world.phys.Vec3
import net.minecraftforge.client.event.ViewportEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

object CameraPathController {

    private val keyframes = mutableListOf<CameraPath>()
    private var startTimeMillis: Long = 0
    private var active = false
    private var hideHud = false
    private var playerRelative = false
    private var offsetX: Double = 0.0
    private var offsetY: Double = 0.0
    private var offsetZ: Double = 0.0
    private var startPosition: Vec3 = Vec3.f_82478_
    /**
     * Yaw, pitch and roll of the camera when start ran; roll is always stored as zero.
     */
    private val savedCameraAngles = FloatArray(3)
    /**
     * Parallel to keyframes: index i holds the resolved world position of keyframe i, and
     * rotations holds its yaw, pitch and roll, both built once by buildPath.
     */
    private val positions = mutableListOf<Vec3>()
    private val rotations = mutableListOf<FloatArray>()
    /**
     * View type that stop restores.
     */
    private var savedCameraType: CameraType = Minecraft.m_91087_().f_91066_.m_92176_()
    /**
     * Player tick count at the last SET_CAMERA packet, so at most one packet is sent per tick.
     */
    private var lastTickCount: Int = 0

    fun isActive(): Boolean = active
    fun isHideHud(): Boolean = hideHud
    fun isPlayerRelative(): Boolean = playerRelative
    fun setPlayerRelative(value: Boolean) { playerRelative = value }

    fun setActive(value: Boolean) { active = value }

    fun setHideHud(value: Boolean) { hideHud = value }

    fun start(list: List<CameraPath>, hideHud: Boolean, relativeToPlayer: Boolean) {
        // The view type is saved only when nothing is playing, so restarting mid-flight keeps the
        // player's own view instead of the forced third-person one.
        if (!active) {
            savedCameraType = Minecraft.m_91087_().f_91066_.m_92176_()
        }
        keyframes.clear()
        this.hideHud = hideHud
        this.playerRelative = relativeToPlayer
        keyframes.addAll(list)
        // Fewer than two keyframes give no segment to play, so playback stops at once.
        if (list.size < 2) { stop(); return }
        val mc = Minecraft.m_91087_()
        val player = mc.f_91074_ ?: run { stop(); return }
        val gameRenderer = mc.f_91063_
        val camera = gameRenderer.m_109153_()
        startPosition = camera.m_90583_()
        savedCameraAngles[0] = camera.m_90590_()
        savedCameraAngles[1] = camera.m_90589_()
        savedCameraAngles[2] = 0f
        buildPath(player)
        startTimeMillis = System.currentTimeMillis()
        active = true
    }

    /**
     * Each keyframe field left null carries over the previous keyframe's value, starting from the
     * camera's position and angles at start. Relative modes are resolved against the player's
     * position and facing at this moment, so the path does not follow the player afterwards.
     */
    private fun buildPath(player: LocalPlayer) {
        positions.clear()
        rotations.clear()
        var cx = startPosition.f_82479_
        var cy = startPosition.f_82480_
        var cz = startPosition.f_82481_
        var cyaw = savedCameraAngles[0]
        var cpitch = savedCameraAngles[1]
        var croll = savedCameraAngles[2]

        for (kf in keyframes) {
            cx = kf.x ?: cx
            cy = kf.y ?: cy
            cz = kf.z ?: cz
            cyaw = kf.yaw ?: cyaw
            cpitch = kf.pitch ?: cpitch
            croll = kf.roll ?: croll

            val pos = player.m_20182_().m_82520_(offsetX, offsetY, offsetZ)
            val vec = when (kf.coordinateType) {
                CoordinateMode.ABSOLUTE -> Vec3(cx, cy, cz)
                CoordinateMode.RELATIVE -> pos.m_82520_(cx, cy, cz)
                // LOCAL_YAW turns the offset by the negated player yaw in radians, so it stays
                // relative to where the player faced; LOCAL_YAW_PITCH tilts by pitch first.
                CoordinateMode.LOCAL_YAW -> Vec3(cx, cy, cz)
                    .m_82524_(Math.toRadians(-player.m_146908_().toDouble()).toFloat())
                    .m_82549_(pos)
                CoordinateMode.LOCAL_YAW_PITCH -> Vec3(cx, cy, cz)
                    .m_82496_(Math.toRadians(-player.m_146909_().toDouble()).toFloat())
                    .m_82524_(Math.toRadians(-player.m_146908_().toDouble()).toFloat())
                    .m_82549_(pos)
            }
            positions.add(vec)
            rotations.add(floatArrayOf(cyaw, cpitch, croll))
        }
    }

    /**
     * Resets the flags, restores the saved view and tells the server to clear its camera state;
     * start also calls this when it cannot begin.
     */
    fun stop() {
        active = false
        hideHud = false
        playerRelative = false
        Minecraft.m_91087_().f_91066_.m_92157_(savedCameraType)
        PacketSender.INSTANCE.sendToServer(AimStatePacket(AimStatePacket.Action.CLEAR_CAMERA))
    }

    @SubscribeEvent
    fun onComputeCameraAngles(event: ViewportEvent.ComputeCameraAngles) {
        if (!active || positions.isEmpty()) return
        val mc = Minecraft.m_91087_()
        val player = mc.f_91074_ ?: return

        // Only drives the camera while f_91075_ is the local player itself.
        if (mc.f_91075_ != player) return
        val now = System.currentTimeMillis()
        val elapsed = now - startTimeMillis

        // Segment i runs from keyframe i - 1 to keyframe i, so the first keyframe is only a starting point
        var kfIndex = -1
        var kfStart = 0L
        // Worked example: durations 1000 and 500 on keyframes 1 and 2 with elapsed 1200: segment 1
        // ends at 1000, so kfIndex is 2 and kfStart is 1000.
        for (i in 1 until keyframes.size) {
            val dur = keyframes[i].durationMillis
            if (elapsed < kfStart + dur) { kfIndex = i; break }
            kfStart += dur
        }
        if (kfIndex == -1) { stop(); return }
        // Forced on every frame while a segment is playing.
        Minecraft.m_91087_().f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK)

        val kfDuration = keyframes[kfIndex].durationMillis
        val t = (elapsed - kfStart).toFloat() / kfDuration
        // Smoothstep easing, 0 and 1 at the ends: in the example, t is 200/500 = 0.4 and easedT is
        // 0.16 × 2.2 = 0.352.
        val easedT = t * t * (3 - 2 * t)

        // The first segment has no earlier point, so p0 mirrors p2 about p1 (p1 - (p2 - p1)); on
        // the last segment, p3 likewise mirrors p1 about p2.
        val p0 = if (kfIndex > 1) positions[kfIndex - 2] else positions[kfIndex - 1].m_82546_(positions[kfIndex].m_82546_(positions[kfIndex - 1]))
        val p1 = positions[kfIndex - 1]
        val p2 = positions[kfIndex]
        val p3 = if (kfIndex < positions.size - 1) positions[kfIndex + 1] else positions[kfIndex].m_82549_(positions[kfIndex].m_82546_(positions[kfIndex - 1]))

        val camera = event.camera
        (camera as IAccessorCamera).setPosition(Vec3(
                catmullRom(easedT, p0.f_82479_, p1.f_82479_, p2.f_82479_, p3.f_82479_),
                catmullRom(easedT, p0.f_82480_, p1.f_82480_, p2.f_82480_, p3.f_82480_),
                catmullRom(easedT, p0.f_82481_, p1.f_82481_, p2.f_82481_, p3.f_82481_)
            )
        )
        val r0 = rotations[kfIndex - 1]
        val r1 = rotations[kfIndex]
        // Angles blend straight between the two keyframes, not along the spline.
        event.yaw = Mth.m_14189_(easedT, r0[0], r1[0])
        event.pitch = Mth.m_14179_(easedT, r0[1], r1[1])
        event.roll = Mth.m_14179_(easedT, r0[2], r1[2])

        val currentTick = player.f_19797_
        // The frame event fires more often than ticks, so angles are sent only when the tick count
        // changes.
        if (currentTick != lastTickCount) {
            lastTickCount = currentTick
            PacketSender.INSTANCE.sendToServer(AimStatePacket(AimStatePacket.Action.SET_CAMERA, event.yaw, event.pitch))
        }
    }

    /**
     * Uniform Catmull-Rom on one axis: it returns p1 at t = 0 and p2 at t = 1, with the curve
     * shaped by p0 and p3.
     */
    private fun catmullRom(t: Float, p0: Double, p1: Double, p2: Double, p3: Double): Double {
        val t2 = t * t; val t3 = t2 * t
        return 0.5 * ((2 * p1) + (-p0 + p2) * t + (2 * p0 - 5 * p1 + 4 * p2 - p3) * t2 + (-p0 + 3 * p1 - 3 * p2 + p3) * t3)
    }
}
