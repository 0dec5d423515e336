/*
 * Draws a heads-up overlay while the entity read from the client is a kinetic bullet: an optional
 * full-screen texture, a left ladder showing speed, a right ladder showing height above the
 * surface, and a heading tape near the top. render recomputes the screen layout into the object's
 * fields each frame, and the tick helpers read those fields, so compassY, compassWidth and centerX
 * must be set before any drawMajorTick or drawMinorTick call. Every bar and tick goes through
 * fillRect, which emits one coloured quad. Labels go through drawLabel or drawTextAligned, which
 * use a client option flag to pick a shadowed style or a style with a backing.
 */
package group.taczexpands.dist

import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.DefaultVertexFormat
import com.mojang.blaze3d.vertex.Tesselator
import com.mojang.blaze3d.vertex.VertexFormat
import com.tacz.guns.entity.EntityKineticBullet
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.Font
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.renderer.GameRenderer
import net.minecraft.resources.ResourceLocation
import net.minecraft.util.Mth
import net.minecraft.world.level.levelgen.Heightmap
import net.minecraftforge.client.gui.overlay.ForgeGui
import net.minecraftforge.client.gui.overlay.IGuiOverlay
import kotlin.math.abs

/**
 * There is one shared instance, and render overwrites its public layout fields on every call, so
 * reading them gives the values from the last frame drawn.
 */
@Suppress("unused")
object CompassOverlay : IGuiOverlay {
    /**
     * Entries are used by position: 0 formats the speed, 2 formats the height, and 4 to 7 label
     * the ticks at 0, 90, 180 and 270 degrees.
     */
    private var textTable = arrayOf(
        StringDecryptor.decrypt("", 1253346319),
        StringDecryptor.decrypt("", 1973717847),
        StringDecryptor.decrypt("", -1571191075),
        StringDecryptor.decrypt("", 1631626030),
        StringDecryptor.decrypt("", -1427541631),
        StringDecryptor.decrypt("", 398608289),
        StringDecryptor.decrypt("", -733940505),
        StringDecryptor.decrypt("", -485620857),
    )

    /**
     * These angles get labelled ticks, and the 5-degree loop in render skips them so they are not
     * drawn twice.
     */
    private val majorTicks = setOf(0, 90, 180, 270)
    var compassY = 0f
    /**
     * This width spans 180 degrees of heading and is set to half the screen width, so a tick 90
     * degrees off the heading lands on a tape edge.
     */
    var compassWidth = 0f
    var compassHeight = 0f
    var centerX = 0f
    var barWidth = 0f
    var ladderHeight = 0f
    var sideBarHeight = 0f // 侧边条高度
    var sideBarWidth = 0f  // 侧边条宽度


    val majorTickValues: Set<Int>
        get() = majorTicks

    var centerY = 0f


    override fun render(gui: ForgeGui, graphics: GuiGraphics, partialTick: Float, screenWidth: Int, screenHeight: Int) {
        val minecraft = Minecraft.m_91087_()
        val player = minecraft.f_91074_ ?: return
        val projectile = minecraft.f_91075_

        // Nothing is drawn and no field changes unless this entity is an EntityKineticBullet.
        if (projectile !is EntityKineticBullet) return

        val camera = minecraft.f_91063_.m_109153_()
        gui.setupOverlayRenderState(true, false)
        // The bullet's synced model key names a texture, and a null or empty value skips the
        // full-screen image.
        val tacz = projectile.m_20088_().m_135370_(BulletDataKeys.INSTANCE.modelKey) as String?
        if (!tacz.isNullOrEmpty()) {
            // Depth testing and depth writes are off while the image is drawn at z -90, and both
            // are restored afterwards.
            RenderSystem.disableDepthTest()
            RenderSystem.depthMask(false)
            graphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f)
            graphics.m_280398_(
                ResourceLocation(tacz),
                0, 0, -90, 0f, 0f,
                screenWidth, screenHeight, screenWidth, screenHeight
            )
            RenderSystem.depthMask(true)
            RenderSystem.enableDepthTest()
            graphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f)
        }
        val deltaTime = 0f

        // 获取当前heading（基于相机方向，不使用抛射体的yaw）
        var heading = camera.m_90590_() % 360
        // Kotlin's % keeps the sign of the dividend, so an angle of -390 gives -30, which becomes
        // 330 here; heading always ends in [0, 360).
        if (heading < 0) heading += 360

        centerX = minecraft.m_91268_().m_85445_() / 2f
        centerY = minecraft.m_91268_().m_85446_() / 2f

        // === 初始化左侧条参数 ===
        ladderHeight = minecraft.m_91268_().m_85446_() / 2f
        barWidth = 8f

        // === 初始化右侧条参数 ===
        sideBarHeight = minecraft.m_91268_().m_85446_() / 2f
        sideBarWidth = 8f

        // === 绘制左侧主轴 ===
        val xPos = centerX - centerX / 2f

        // 主轴垂直线 - 绘制在计算好的位置上
        fillRect(graphics, xPos, centerY - ladderHeight / 2f + 0.5f,
            xPos + 2f, centerY + ladderHeight / 2f - 0.5f, 0xFFFFFFFF.toInt())

        // 上下端点 - "丁"字样式
        fillRect(graphics, xPos, centerY - ladderHeight / 2f - 0.5f,
            xPos + 2f + barWidth/2, centerY - ladderHeight / 2f + 0.5f, 0xFFFFFFFF.toInt())
        fillRect(graphics, xPos, centerY + ladderHeight / 2f - 0.5f,
            xPos + 2f + barWidth/2, centerY + ladderHeight / 2f + 0.5f, 0xFFFFFFFF.toInt())

        // 刻度线
        for (i in 1..7) {
            // i runs from 1 to 7, which splits the ladder into eight equal parts; with
            // ladderHeight 135 the marks are 16.875 apart, and the end caps cover the two ends.
            fillRect(graphics, xPos + 2f, centerY - ladderHeight / 2f + i * ladderHeight / 8f - 0.5f,
                xPos + 2f + barWidth/2, centerY - ladderHeight / 2f + i * ladderHeight / 8f + 0.5f, 0xFFFFFFFF.toInt())
        }

        // === 绘制速度指示器 ===
        val velocity = (projectile.m_20088_().m_135370_(BulletDataKeys.INSTANCE.velocityKey) as Number).toFloat() * 20f
        val maxDistance = (projectile.m_20088_().m_135370_(BulletDataKeys.INSTANCE.lengthKey) as Number).toFloat() * 20f
        // The ratio is clamped to [0, 1] and inverted, so faster bullets sit higher: a velocity of
        // 40 against 80 gives 0.5 and puts the marker at the middle, and a ratio of 1 or more pins
        // it to the top.
        val progress = 1f - (velocity / maxDistance).coerceIn(0f, 1f)

        // 速度条位置（根据progress计算）
        val targetVelocityY = centerY - ladderHeight / 2f + ladderHeight * progress


        // 绘制速度条
        fillRect(graphics, xPos + 2f, targetVelocityY - 0.5f,
            xPos + 2f + barWidth, targetVelocityY + 0.5f, 0xFFFFFFFF.toInt())

        // 速度数值文本（跟随速度条位置）
        val velocityText = textTable[0].format(velocity)
        // The text starts 2 pixels right of the marker, and drawTextAligned centres it vertically
        // on the marker.
        drawTextAligned(graphics, minecraft.f_91062_, velocityText,
            xPos + 2f + barWidth + 2f, targetVelocityY, 0xFFFFFF)

        // === 绘制右侧主轴 ===
        val rightXPos = centerX + centerX / 2f

        // 主轴垂直线
        fillRect(graphics, rightXPos - 2f, centerY - sideBarHeight / 2f + 0.5f,
            rightXPos, centerY + sideBarHeight / 2f - 0.5f, 0xFFFFFFFF.toInt())

        // 上下端点 - "丁"字样式
        fillRect(graphics, rightXPos - 2f - sideBarWidth/2, centerY - sideBarHeight / 2f - 0.5f,
            rightXPos, centerY - sideBarHeight / 2f + 0.5f, 0xFFFFFFFF.toInt())
        fillRect(graphics, rightXPos - 2f - sideBarWidth/2, centerY + sideBarHeight / 2f - 0.5f,
            rightXPos, centerY + sideBarHeight / 2f + 0.5f, 0xFFFFFFFF.toInt())

        // 刻度线
        for (i in 1..7) {
            fillRect(graphics, rightXPos - 2f - sideBarWidth/2, centerY - sideBarHeight / 2f + i * sideBarHeight / 8f - 0.5f,
                rightXPos - 2f, centerY - sideBarHeight / 2f + i * sideBarHeight / 8f + 0.5f, 0xFFFFFFFF.toInt())
        }

        // === 绘制高度指示器 ===
        val groundY = player.m_9236_().m_6924_(Heightmap.Types.WORLD_SURFACE, projectile.m_146903_(), projectile.m_146907_())
        // This is the bullet's height above the top surface block in its column; below the surface
        // it is negative, and the clamp then pins the marker to the bottom.
        val altitude = projectile.m_20186_() - groundY.toDouble()
        val maxAltitude = 100.0
        // An altitude of 25 against the fixed 100 gives 0.25, which inverts to 0.75 and puts the
        // marker three quarters of the way down.
        val altitudeProgress = 1f - (altitude.toFloat() / maxAltitude.toFloat()).coerceIn(0f, 1f)

        // 高度条位置（根据progress计算）
        val targetAltitudeY = centerY - sideBarHeight / 2f + sideBarHeight * altitudeProgress


        // 绘制高度条
        fillRect(graphics, rightXPos - 2f - sideBarWidth, targetAltitudeY - 0.5f,
            rightXPos - 2f, targetAltitudeY + 0.5f, 0xFFFFFFFF.toInt())

        // 高度数值文本（跟随高度条位置）
        val altitudeText = textTable[2].format(altitude)
        // Subtracting the text width right-aligns the label so that it ends 2 pixels left of the
        // marker.
        val textWidth = minecraft.f_91062_.m_92895_(altitudeText)
        drawTextAligned(graphics, minecraft.f_91062_, altitudeText,
            rightXPos - 2f - sideBarWidth - 2f - textWidth, targetAltitudeY, 0xFFFFFF)

        // === 绘制罗盘 ===
        // 使用之前定义的centerY变量

        compassY = centerY - centerY / 2f - 32
        compassWidth = minecraft.m_91268_().m_85445_() / 2f
        compassHeight = 8f


        // 绘制主要方位
        drawMajorTick(graphics, heading, 0f, textTable[4])
        drawMajorTick(graphics, heading, 90f, textTable[5])
        drawMajorTick(graphics, heading, 180f, textTable[6])
        drawMajorTick(graphics, heading, 270f, textTable[7])

        // 次要刻度（每过 5° 且非主刻度，逢 10° 画长刻度）
        (0 until 360 step 5)
            .filter { it !in majorTicks }
            .forEach {
                // Of the 68 multiples of 5 that remain, the 32 multiples of 10 get full-height
                // ticks with no label and the other 36 get half-height ticks.
                if (it % 10 == 0) {
                    drawMajorTick(graphics, heading, it.toFloat(), null)
                } else {
                    drawMinorTick(graphics, heading, it.toFloat())
                }
            }

        // 中央指示线
        fillRect(graphics, centerX - 0.5f, compassY - compassHeight/2, centerX + 0.5f, compassY + compassHeight + compassHeight/2, 0xFFFFFFFF.toInt())

        // 左刻度
        fillRect(graphics, centerX - compassWidth /2 - 0.5f, compassY, centerX  - compassWidth /2 + 0.5f, compassY + compassHeight, 0xFFFFFFFF.toInt())

        // 右刻度
        fillRect(graphics, centerX + compassWidth /2 - 0.5f, compassY, centerX  + compassWidth /2 + 0.5f, compassY + compassHeight, 0xFFFFFFFF.toInt())

        // 底部文本
        drawLabel(graphics, minecraft.f_91062_, heading.toInt().toString(), centerX , compassY + compassHeight + compassHeight/2, 0x00FFFFFF)


    }


    // 两角度之差，归一到 [-180, 180]
    private fun wrapAngleDelta(from: Float, to: Float): Float {
        // From 350 to 10 gives -340, which is raised to 20, so the tick is placed 20 degrees right
        // instead of the long way round.
        var delta = to - from
        if (delta > 180f) delta -= 360f
        if (delta < -180f) delta += 360f
        return delta
    }

    fun drawLabel(graphics: GuiGraphics, font: Font, text: String, x: Float, y: Float, color: Int) {
        // When the option flag is on, the text is shadowed and centred on x; when it is off, the
        // text sits on a translucent backing whose top edge is y.
        if (Minecraft.m_91087_().f_91066_.m_231827_().m_231551_()) {
            // 选项开启时，直接绘制居中文本
            drawCenteredText(graphics, font, text, x, y, color)
        } else {
            // 否则绘制带背景的文本
            drawTextWithBackground(graphics, font, text, x, y, color)
        }
    }

    fun drawShadowedTextCentered(graphics: GuiGraphics, font: Font, text: String, x: Float, y: Float, color: Int) {
        // The text moves up by half the font's line height, so y is its vertical middle while x
        // stays its left edge.
        graphics.drawString(
            font,
            text,
            x,
            y - font.f_92710_ / 2f,
            color,
            true
        )
    }

    fun drawTextAligned(graphics: GuiGraphics, font: Font, text: String, x: Float, y: Float, color: Int) {
        // This uses the same flag as drawLabel, but both branches treat y as the vertical middle
        // so that ladder labels line up with their markers.
        if (Minecraft.m_91087_().f_91066_.m_231827_().m_231551_()) {
            // 选项开启时，使用 drawShadowedTextCentered
            drawShadowedTextCentered(graphics, font, text, x, y, color)
        } else {
            // 否则使用 drawTextWithBackgroundCentered
            drawTextWithBackgroundCentered(graphics, font, text, x, y, color)
        }
    }

    fun drawTextWithBackground(graphics: GuiGraphics, font: Font, text: String, x: Float, y: Float, color: Int) {
        val mc = Minecraft.m_91087_()

        val textWidth = font.m_92895_(text)
        val textHeight = font.f_92710_

        val padding = 2f
        // The backing extends 2 pixels past the text on each side and is 3 pixels taller than one
        // line.
        val rectWidth = textWidth + padding * 2
        val rectHeight = textHeight + 3f

        // 背景以 x 为中心水平居中，顶边为 y
        val left = x - rectWidth / 2f
        val top = y
        val right = left + rectWidth
        val bottom = top + rectHeight

        // 背景颜色（黑色 + 配置透明度）
        val opacity = mc.f_91066_.m_232104_().m_231551_()
        // The opacity is scaled, clamped and shifted into the top byte with the colour bits left
        // zero, so 0.5 gives a black backing of 0x7F000000.
        val alpha = Mth.m_14008_(opacity * 255.0, 0.0, 255.0).toInt()
        val bgColor = alpha shl 24

        // 绘制背景
        fillRect(graphics, left, top, right, bottom, bgColor)

        // 文本绘制（以 x 为中心水平居中）
        graphics.drawString(font, text, x - textWidth / 2, y + 2, color, false)

        // Blending stays enabled for whatever is drawn next.
        RenderSystem.enableBlend()
    }


    fun drawCenteredText(graphics: GuiGraphics, font: Font, text: String, x: Float, y: Float, color: Int) {
        // Half the rendered width is subtracted, so a 40-pixel string at x 100 starts at 80.
        val centeredX = x - font.m_92895_(text).toFloat() / 2f

        graphics.drawString(font, text, centeredX, y, color, true)
    }

    private fun drawMinorTick(graphics: GuiGraphics, heading: Float, tickAngle: Float) {
        val delta = wrapAngleDelta(heading, tickAngle)
        if (abs(delta) > 90f) return

        // There are compassWidth/180 pixels per degree: with compassWidth 240, a delta of 20 lands
        // 26.7 pixels right of centre.
        val offset = delta * (compassWidth / 180f)
        val x = centerX + offset
        // Minor ticks cover the middle half of the tape, which is 2 to 6 pixels below compassY
        // when the height is 8.
        fillRect(graphics, x - 0.5f, compassY + compassHeight / 4f, x + 0.5f, compassY + (compassHeight / 4f) * 3f, 0xFFFFFFFF.toInt())
    }

    private fun fillRect(graphics: GuiGraphics, x1: Float, y1: Float, x2: Float, y2: Float, color: Int) {
        // Blend, shader and colour are set on every call, so each rectangle starts from the same
        // state whatever was drawn before it.
        RenderSystem.enableBlend()
        RenderSystem.defaultBlendFunc()
        RenderSystem.setShader { GameRenderer.m_172811_() }
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f)

        // The colour is unpacked as ARGB, so an alpha byte of 0 draws an invisible quad.
        val a = (color ushr 24) and 0xFF
        val r = (color ushr 16) and 0xFF
        val g = (color ushr 8) and 0xFF
        val b = color and 0xFF

        val tesselator = Tesselator.m_85913_()
        val buffer = tesselator.m_85915_()
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_)

        // Each vertex passes through the matrix taken from graphics, and the four corners form one
        // quad that the final tesselator call submits.
        val matrix = graphics.m_280168_().m_85850_().m_252922_()
        buffer.m_252986_(matrix, x1, y2, 0f).m_6122_(r, g, b, a).m_5752_()
        buffer.m_252986_(matrix, x2, y2, 0f).m_6122_(r, g, b, a).m_5752_()
        buffer.m_252986_(matrix, x2, y1, 0f).m_6122_(r, g, b, a).m_5752_()
        buffer.m_252986_(matrix, x1, y1, 0f).m_6122_(r, g, b, a).m_5752_()
        tesselator.m_85914_()

        RenderSystem.defaultBlendFunc()
    }

    fun drawTextWithBackgroundCentered(graphics: GuiGraphics, font: Font, text: String, x: Float, y: Float, color: Int) {
        val mc = Minecraft.m_91087_()
        val textWidth = font.m_92895_(text)
        val textHeight = font.f_92710_

        val padding = 2f
        val rectWidth = textWidth + padding * 2
        val rectHeight = textHeight + 3f

        // 背景以 x 为中心水平居中，垂直方向以 y 为中心
        val left = x - rectWidth / 2f
        // The top is half a line above y, so the backing is vertically centred on y.
        val top = y - textHeight / 2f
        val right = left + rectWidth
        val bottom = top + rectHeight

        // 背景颜色（黑色 + 配置透明度）
        val opacity = mc.f_91066_.m_232104_().m_231551_()
        val alpha = Mth.m_14008_(opacity * 255.0, 0.0, 255.0).toInt()
        val bgColor = alpha shl 24

        // 绘制背景
        fillRect(graphics, left, top, right, bottom, bgColor)

        // 文本绘制（从 x 开始，垂直方向以 y 为中心）
        graphics.drawString(font, text, x, y - textHeight / 2f + 2, color, false)

        RenderSystem.enableBlend()
    }


    private fun drawMajorTick(graphics: GuiGraphics, heading: Float, tickAngle: Float, label: String?) {
        val delta = wrapAngleDelta(heading, tickAngle)
        if (abs(delta) > 90f) return // 超出视野角范围不绘制

        val offset = delta * (compassWidth / 180f)
        val x = centerX + offset
        // Major ticks fill the tape's full height, and their labels sit 9 pixels above it.
        fillRect(graphics, x - 0.5f, compassY, x + 0.5f, compassY + compassHeight, 0xFFFFFFFF.toInt())
        label?.let {
            drawLabel(graphics,  Minecraft.m_91087_().f_91062_, it, x, compassY - 9f, 0xFFFFFF)
        }
    }
}
