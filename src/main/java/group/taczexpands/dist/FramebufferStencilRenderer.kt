/*
 * Provides OpenGL framebuffer helpers: color and stencil blits between RenderTarget objects and
 * raw framebuffer ids, creation of an offscreen framebuffer with an RGB texture and a
 * depth-stencil renderbuffer, and fullscreen quad draws that sample a RenderTarget. It also adds
 * mirrored copies of named bones to a BedrockModelPOJO's geometry. The only state is stringTable,
 * which supplies shader sampler and uniform names and bone names. Most GL helpers save and restore
 * the framebuffer bindings they change. The exceptions are copyFramebuffer, which ends with
 * framebuffer 0 bound, and the two quad helpers, which leave the depth test enabled and their
 * ortho projection set.
 */
package group.taczexpands.dist

import com.mojang.blaze3d.pipeline.RenderTarget
import com.mojang.blaze3d.platform.GlStateManager
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.BufferUploader
import com.mojang.blaze3d.vertex.DefaultVertexFormat
import com.mojang.blaze3d.vertex.Tesselator
import com.mojang.blaze3d.vertex.VertexFormat
import com.mojang.blaze3d.vertex.VertexSorting
import com.tacz.guns.client.resource.pojo.model.BedrockModelPOJO
import com.tacz.guns.client.resource.pojo.model.BonesItem
import com.tacz.guns.util.RenderHelper
import group.taczexpands.client.mixin.accessor.IAccessorBonesItem
import group.taczexpands.client.mixin.accessor.IAccessorRenderTarget
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.LevelRenderer
import org.joml.Matrix4f
import org.lwjgl.opengl.GL11
import org.lwjgl.opengl.GL30
import java.nio.ByteBuffer

object FramebufferStencilRenderer {

    /**
     * Blits source's whole color buffer into destination, stretching source's f_83915_ × f_83916_
     * rectangle onto destination's. GL_NEAREST means no smoothing when the sizes differ. It must
     * run on the render thread or during init, as asserted.
     */
    fun copyFramebuffer(source: RenderTarget, destination: RenderTarget) {
        RenderSystem.assertOnRenderThreadOrInit()
        GlStateManager._glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, source.f_83920_)
        GlStateManager._glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, destination.f_83920_)
        GlStateManager._glBlitFrameBuffer(
            0,
            0,
            source.f_83915_,
            source.f_83916_,
            0,
            0,
            destination.f_83915_,
            destination.f_83916_,
            GL11.GL_COLOR_BUFFER_BIT,
            GL11.GL_NEAREST
        )
        // Binding GL_FRAMEBUFFER to 0 resets both the read and draw bindings, so the binding from
        // before this call is not restored and callers must rebind their own target.
        GlStateManager._glBindFramebuffer(GL30.GL_FRAMEBUFFER, 0)
    }

    /**
     * Blits the m_91385_() framebuffer into framebuffer, scaling the windowWidth × windowHeight
     * source rectangle by the integer scale with linear filtering. For example, 1920 × 1080 with
     * scale 2 fills 3840 × 2160 of the destination, and scale 0 gives an empty destination
     * rectangle.
     */
    fun blitFramebufferScaled(framebuffer: Int, scale: Int) {
        val minecraft = Minecraft.m_91087_()
        val mainFramebuffer = minecraft.m_91385_().f_83920_
        val windowWidth = minecraft.m_91268_().m_85441_()
        val windowHeight = minecraft.m_91268_().m_85442_()
        val width = windowWidth * scale
        val height = windowHeight * scale
        // GL_FRAMEBUFFER_BINDING reports the draw binding; restoring it through GL_FRAMEBUFFER at
        // the end sets both read and draw to that id.
        val currentFramebuffer = GL30.glGetInteger(GL30.GL_FRAMEBUFFER_BINDING)
        GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, framebuffer)
        GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, mainFramebuffer)
        GL30.glBlitFramebuffer(
            0,
            0,
            windowWidth,
            windowHeight,
            0,
            0,
            width,
            height,
            GL11.GL_COLOR_BUFFER_BIT,
            GL11.GL_LINEAR
        )
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, currentFramebuffer)
    }

    /**
     * Makes target's stencil flag match source's, and does nothing when they already match.
     * Enabling goes through enableStencil and returns early.
     */
    fun syncStencil(target: RenderTarget, source: RenderTarget) {
        if (target.isStencilEnabled() != source.isStencilEnabled()) {
            if (source.isStencilEnabled()) {
                target.enableStencil()
                return
            }
            (target as IAccessorRenderTarget).setStencilEnabled(false)
            target.m_83941_(target.f_83917_, target.f_83918_, Minecraft.f_91002_)
        }
    }

    /**
     * Copies the stencil buffer from source to destination and leaves the write mask and both
     * framebuffer bindings as they were. Stencil blits need GL_NEAREST and matching depth-stencil
     * formats in both framebuffers; otherwise GL raises GL_INVALID_OPERATION and nothing is
     * copied.
     */
    fun copyStencilBuffer(source: RenderTarget, destination: RenderTarget) {
        val previousStencilMask = GL30.glGetInteger(GL11.GL_STENCIL_WRITEMASK)
        val previousReadFramebuffer = GL30.glGetInteger(GL30.GL_READ_FRAMEBUFFER_BINDING)
        val previousDrawFramebuffer = GL30.glGetInteger(GL30.GL_DRAW_FRAMEBUFFER_BINDING)
        // The write mask is opened to all eight bits for the blit and set back from
        // previousStencilMask right after it.
        GlStateManager._stencilMask(0xFF)
        GlStateManager._glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, source.f_83920_)
        GlStateManager._glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, destination.f_83920_)
        GlStateManager._glBlitFrameBuffer(
            0,
            0,
            source.f_83915_,
            source.f_83916_,
            0,
            0,
            destination.f_83915_,
            destination.f_83916_,
            GL11.GL_STENCIL_BUFFER_BIT,
            GL11.GL_NEAREST
        )
        GlStateManager._stencilMask(previousStencilMask)
        GlStateManager._glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, previousReadFramebuffer)
        GlStateManager._glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, previousDrawFramebuffer)
    }

    // Returns the new framebuffer id and its color texture id
    fun createOffscreenBuffer(width: Int, height: Int): Pair<Int, Int> {
        // The new framebuffer stays bound while its attachments are added, and the earlier binding
        // is restored at the end. The texture and renderbuffer remain bound to GL_TEXTURE_2D and
        // GL_RENDERBUFFER afterwards.
        val framebuffer = GL30.glGenFramebuffers()
        val previousFramebuffer = GL30.glGetInteger(GL30.GL_FRAMEBUFFER_BINDING)
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, framebuffer)
        val texture = GL11.glGenTextures()
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture)
        // Passing a null buffer allocates width × height RGB storage with undefined contents, with
        // no alpha channel.
        GL11.glTexImage2D(
            GL11.GL_TEXTURE_2D,
            0,
            GL11.GL_RGB,
            width,
            height,
            0,
            GL11.GL_RGB,
            GL11.GL_UNSIGNED_BYTE,
            (null as ByteBuffer?)
        )
        // LINEAR minification is needed because the default minifying filter uses mipmaps. A
        // texture with only level 0 would then be incomplete and sample as black.
        GL11.glTexParameteri(
            GL11.GL_TEXTURE_2D,
            GL11.GL_TEXTURE_MIN_FILTER,
            GL11.GL_LINEAR
        )
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR)
        GL30.glFramebufferTexture2D(
            GL30.GL_FRAMEBUFFER,
            GL30.GL_COLOR_ATTACHMENT0,
            GL11.GL_TEXTURE_2D,
            texture,
            0
        )
        // One DEPTH24_STENCIL8 renderbuffer backs both depth and stencil. Its id is not part of
        // the returned pair.
        val depthStencil = GL30.glGenRenderbuffers()
        GL30.glBindRenderbuffer(GL30.GL_RENDERBUFFER, depthStencil)
        GL30.glRenderbufferStorage(GL30.GL_RENDERBUFFER, GL30.GL_DEPTH24_STENCIL8, width, height)
        GL30.glFramebufferRenderbuffer(
            GL30.GL_FRAMEBUFFER,
            GL30.GL_DEPTH_STENCIL_ATTACHMENT,
            GL30.GL_RENDERBUFFER,
            depthStencil
        )
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, previousFramebuffer)
        return Pair(framebuffer, texture)
    }

    /**
     * Applies mirrorBones to the bone lists of both the new and the legacy geometry. Each is
     * skipped when that geometry or its bone list is null.
     */
    fun mirrorModelBones(model: BedrockModelPOJO) {
        model.getGeometryModelNew()?.getBones()?.let { bones ->
            mirrorBones(bones)
        }
        model.getGeometryModelLegacy()?.getBones()?.let { bones ->
            mirrorBones(bones)
        }
    }

    /**
     * Copies a width × height region one-to-one with GL_NEAREST from the m_91385_() framebuffer
     * (bound for reading) into framebuffer (bound for drawing). It then rebinds the previous
     * GL_FRAMEBUFFER_BINDING for both read and draw.
     */
    fun blitToMainFramebuffer(framebuffer: Int) {
        val minecraft = Minecraft.m_91087_()
        val mainFramebuffer = minecraft.m_91385_().f_83920_
        val previousFramebuffer = GL30.glGetInteger(GL30.GL_FRAMEBUFFER_BINDING)
        GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, framebuffer)
        GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, mainFramebuffer)
        val width = minecraft.m_91268_().m_85441_()
        val height = minecraft.m_91268_().m_85442_()
        GL30.glBlitFramebuffer(
            0,
            0,
            width,
            height,
            0,
            0,
            width,
            height,
            GL11.GL_COLOR_BUFFER_BIT,
            GL11.GL_NEAREST
        )
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, previousFramebuffer)
    }

    /**
     * When m_109817_() is true, draws the texture of m_109827_() over the whole viewport through
     * drawPostProcessQuad with blending kept on. The stencil test is used only when renderEnabled
     * is set and zoomEnabled is not.
     */
    fun renderItemStencilOverlay(levelRenderer: LevelRenderer) {
        if (levelRenderer.m_109817_()) {
            val window = Minecraft.m_91087_().m_91268_()
            RenderSystem.enableBlend()
            // Color channels blend by source alpha, while the ZERO/ONE alpha factors keep the
            // destination alpha unchanged.
            RenderSystem.blendFuncSeparate(
                GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlStateManager.SourceFactor.ZERO,
                GlStateManager.DestFactor.ONE
            )
            val target = levelRenderer.m_109827_()
            val useStencil = TaczExpandsClient.renderEnabled &&
                    !TaczExpandsClient.zoomEnabled
            if (target != null) {
                if (useStencil) {
                    // Only draw where the item entity stencil was written
                    RenderHelper.enableItemEntityStencilTest()
                    // The test passes where the stored stencil value is 0 under the full 0xFF
                    // mask. KEEP on all three outcomes means the quad never changes the stencil
                    // buffer.
                    RenderSystem.stencilFunc(GL11.GL_EQUAL, 0, 0xFF)
                    RenderSystem.stencilOp(GL11.GL_KEEP, GL11.GL_KEEP, GL11.GL_KEEP)
                }
                drawPostProcessQuad(
                    window.m_85441_(),
                    window.m_85442_(),
                    false,
                    target
                )
                if (useStencil) {
                    // The function is reset to ALWAYS before the test is disabled, so later
                    // stencil users do not inherit the EQUAL comparison.
                    RenderSystem.stencilFunc(GL11.GL_ALWAYS, 0, 0xFF)
                    RenderHelper.disableItemEntityStencilTest()
                }
            }
            // Blending is turned off and the default function restored even when target is null.
            RenderSystem.disableBlend()
            RenderSystem.defaultBlendFunc()
        }
    }

    /**
     * Adds a copy of the first bone named from under the name to, mirrored across the X axis.
     * Nothing happens when no bone is named from or a bone named to already exists, so repeated
     * calls add at most one copy.
     */
    fun mirrorBone(bones: MutableList<BonesItem>, from: String, to: String) {
        val mirrorSrc = bones.firstOrNull { bone: BonesItem ->
            bone.getName() == from
        }

        if (mirrorSrc != null) {
            val mirrorSrc1 = mirrorSrc
            if (bones.none { bone: BonesItem ->
                    bone.getName() == to
                }) {
                // Copy the source bone under the new name, mirrored on the X axis
                BonesItem().also { dummy ->
                    (dummy as IAccessorBonesItem).setCubes(mirrorSrc1.getCubes())
                    (dummy as IAccessorBonesItem).setName(to)
                    (dummy as IAccessorBonesItem).setPivot(copyList(mirrorSrc1.getPivot()))
                    (dummy as IAccessorBonesItem).setRotation(copyList(mirrorSrc1.getRotation()))
                    (dummy as IAccessorBonesItem).setParent(mirrorSrc1.getParent())
                    (dummy as IAccessorBonesItem).setMirror(mirrorSrc1.isMirror())
                    // Pivot and rotation were copied through copyList, so the negations below
                    // change only the new bone. Pivot x is negated, so [2, 24, 0] becomes [-2, 24,
                    // 0]; an empty pivot is left as is.
                    if (dummy.getPivot() != null && dummy.getPivot().size > 0) {
                        dummy.getPivot().set(
                            0,
                            -((dummy.getPivot().get(0) as Number).toFloat())
                           )
                    }
                    // Rotation about Y and Z is negated and X is kept, so [10, 30, -15] becomes
                    // [10, -30, 15]. Lists shorter than three are left unchanged. Each element
                    // must be a Number or the cast throws, and the new value is stored as a Float.
                    if (dummy.getRotation() != null && dummy.getRotation().size >= 3) {
                        dummy.getRotation().set(
                            1,
                            -((dummy.getRotation().get(1) as Number).toFloat())
                        )
                        dummy.getRotation().set(
                            2,
                            -((dummy.getRotation().get(2) as Number).toFloat())
                        )
                    }
                    // The mirrored bone is appended at the end of the list and keeps the source's
                    // parent, mirror flag and cubes as returned by getCubes.
                    bones.add(dummy)
                }
            }
        }
    }

    /**
     * Returns null for null, otherwise a new list holding the same elements; the elements
     * themselves are not copied.
     */
    fun <T> copyList(value: MutableList<T>?): MutableList<T>? {
        if (value == null) {
            return null
        }
        return value.toMutableList()
    }

    /**
     * Draws one screen-sized quad that samples target through the overlay shader, tinted by scope
     * state. The depth test is on with GL_ALWAYS, so the quad passes and writes depth everywhere.
     * The depth function is restored afterwards, but the depth test stays on and the color and
     * depth masks end fully enabled.
     */
    fun drawRenderTargetQuad(width: Int, height: Int, disableBlend: Boolean, target: RenderTarget) {
        RenderSystem.assertOnRenderThread()
        val previousDepthFunc = GL11.glGetInteger(GL11.GL_DEPTH_FUNC)
        GlStateManager._colorMask(
            true,
            true,
            true,
            true
        )
        GlStateManager._enableDepthTest()
        RenderSystem.depthFunc(GL11.GL_ALWAYS)
        GlStateManager._depthMask(true)
        GlStateManager._viewport(0, 0, width, height)
        if (disableBlend) {
            GlStateManager._disableBlend()
        }
        val shader = TaczExpandsClient.getOrCreateOverlayShader()
        shader.m_173350_(stringTable[0], target.m_83975_())
        // Top at 0 and bottom at height make y grow downward in pixels. If the z -2000 translation
        // uploaded through f_173308_ is applied before this projection, the quad lands at NDC
        // depth -2/2000 × -2000 - 4000/2000 = 0, midway between near 1000 and far 3000.
        val projection = Matrix4f().setOrtho(0.0f, width.toFloat(), height.toFloat(), 0.0f, 1000.0f, 3000.0f)
        RenderSystem.setProjectionMatrix(projection, VertexSorting.f_276633_)
        if (shader.f_173308_ != null) {
            shader.f_173308_!!.m_5679_(Matrix4f().translation(0.0f, 0.0f, -2000.0f))
        }
        if (shader.f_173309_ != null) {
            shader.f_173309_!!.m_5679_(projection)
        }
        // Exactly one of the uniforms at stringTable[1], [2] and [3] is written per call; the
        // other two keep whatever value they last received.
        val tint: Triple<Int, Int, Int>
        if (TaczExpandsClient.isScopeZoomed(true)) {
            shader.m_173356_(stringTable[1]).m_142617_(1)
            // While zoomed, the red component rises from 65 to 255 only when Iris is loaded and a
            // shader pack is in use.
            tint = if (ModVersionChecker.INSTANCE.isIrisLoaded() && IrisRenderState.isShaderPackInUse()) {
                Triple(255, 65, 130)
            } else {
                Triple(65, 65, 130)
            }
        } else if (TaczExpandsClient.isScopeVisibleFlag(true)) {
            shader.m_173356_(stringTable[2]).m_142617_(0)
            tint = Triple(179, 255, 179)
        } else {
            shader.m_173356_(stringTable[3]).m_142617_(0)
            tint = Triple(255, 255, 255)
        }
        val (red, green, blue) = tint
        // The uniform at stringTable[4] is written on every call: 1 when isScopeOutlined(true)
        // holds, 0 otherwise.
        val flagValue: Int = if (TaczExpandsClient.isScopeOutlined(true)) 1 else 0
        shader.m_173356_(stringTable[4]).m_142617_(flagValue)
        shader.m_173363_()
        val quadWidth = width.toFloat()
        val quadHeight = height.toFloat()
        // Texture coordinates stop at the ratio of f_83917_ to f_83915_ and of f_83918_ to
        // f_83916_, so only that part of the texture is sampled. For example, 1920 over 2048 gives
        // uScale 0.9375.
        val uScale = target.f_83917_.toFloat() / target.f_83915_.toFloat()
        val vScale = target.f_83918_.toFloat() / target.f_83916_.toFloat()
        val builder = Tesselator.m_85913_().m_85915_()
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_)
        // The vertex at screen y = height, the bottom edge, gets v = 0. This matches OpenGL's
        // bottom-left texture origin, so the image is not flipped. Every vertex carries the same
        // tint with alpha 255.
        builder.m_5483_(0.0, quadHeight.toDouble(), 0.0).m_7421_(0.0f, 0.0f).m_6122_(red, green, blue, 255).m_5752_()
        builder.m_5483_(quadWidth.toDouble(), quadHeight.toDouble(), 0.0).m_7421_(uScale, 0.0f).m_6122_(red, green, blue, 255).m_5752_()
        builder.m_5483_(quadWidth.toDouble(), 0.0, 0.0).m_7421_(uScale, vScale).m_6122_(red, green, blue, 255).m_5752_()
        builder.m_5483_(0.0, 0.0, 0.0).m_7421_(0.0f, vScale).m_6122_(red, green, blue, 255).m_5752_()
        // The built buffer is uploaded and drawn here, after the shader's m_173363_ and before its
        // m_173362_.
        BufferUploader.m_231209_(builder.m_231175_())
        shader.m_173362_()
        RenderSystem.depthFunc(previousDepthFunc)
        GlStateManager._depthMask(true)
        GlStateManager._colorMask(
            true,
            true,
            true,
            true
        )
    }

    /**
     * Draws the same quad as drawRenderTargetQuad, but through the shader read from
     * f_91063_.f_172635_, with a white color, no depth writes and alpha writes masked off, so
     * destination alpha and depth survive. The depth test is enabled without setting its function,
     * so the quad is tested against existing depth with whatever function is current.
     */
    private fun drawPostProcessQuad(width: Int, height: Int, disableBlend: Boolean, target: RenderTarget) {
        RenderSystem.assertOnRenderThread()
        GlStateManager._colorMask(
            true,
            true,
            true,
            false
        )
        GlStateManager._enableDepthTest()
        GlStateManager._depthMask(false)
        GlStateManager._viewport(0, 0, width, height)
        if (disableBlend) {
            GlStateManager._disableBlend()
        }
        val shader = Minecraft.m_91087_().f_91063_.f_172635_
        shader.m_173350_(stringTable[5], target.m_83975_())
        val projection = Matrix4f().setOrtho(0.0f, width.toFloat(), height.toFloat(), 0.0f, 1000.0f, 3000.0f)
        RenderSystem.setProjectionMatrix(projection, VertexSorting.f_276633_)
        if (shader.f_173308_ != null) {
            shader.f_173308_!!.m_5679_(Matrix4f().translation(0.0f, 0.0f, -2000.0f))
        }
        if (shader.f_173309_ != null) {
            shader.f_173309_!!.m_5679_(projection)
        }
        shader.m_173363_()
        val quadWidth = width.toFloat()
        val quadHeight = height.toFloat()
        val uScale = target.f_83917_.toFloat() / target.f_83915_.toFloat()
        val vScale = target.f_83918_.toFloat() / target.f_83916_.toFloat()
        val builder = RenderSystem.renderThreadTesselator().m_85915_()
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_)
        builder.m_5483_(0.0, quadHeight.toDouble(), 0.0).m_7421_(0.0f, 0.0f).m_6122_(255, 255, 255, 255).m_5752_()
        builder.m_5483_(quadWidth.toDouble(), quadHeight.toDouble(), 0.0).m_7421_(uScale, 0.0f).m_6122_(255, 255, 255, 255).m_5752_()
        builder.m_5483_(quadWidth.toDouble(), 0.0, 0.0).m_7421_(uScale, vScale).m_6122_(255, 255, 255, 255).m_5752_()
        builder.m_5483_(0.0, 0.0, 0.0).m_7421_(0.0f, vScale).m_6122_(255, 255, 255, 255).m_5752_()
        BufferUploader.m_231209_(builder.m_231175_())
        shader.m_173362_()
        // Depth writes and the full color mask are switched back on unconditionally rather than
        // restored to their earlier values.
        GlStateManager._depthMask(true)
        GlStateManager._colorMask(
            true,
            true,
            true,
            true
        )
    }

    /**
     * Runs mirrorBone for three source/target name pairs from stringTable, in order; each pair
     * works whether or not the others found a bone.
     */
    fun mirrorBones(bones: MutableList<BonesItem>) {
        mirrorBone(bones, stringTable[7], stringTable[8])
        mirrorBone(bones, stringTable[9], stringTable[10])
        mirrorBone(bones, stringTable[11], stringTable[12])
    }

    /**
     * Binds textureId and draws one immediate-mode quad with texture coordinates 0 to 1. uvScale
     * scales the vertex positions, not the coordinates, so under identity transforms 1.0 covers -1
     * to 1 and 0.5 covers the central half. Texture binding and matrices are not changed back.
     */
    fun drawFullscreenTexture(textureId: Int, uvScale: Float) {
        GL30.glBindTexture(GL11.GL_TEXTURE_2D, textureId)
        GL30.glBegin(GL11.GL_QUADS)
        GL30.glTexCoord2f(0.0f, 0.0f)
        GL30.glVertex2f(-1.0f * uvScale, -1.0f * uvScale)
        GL30.glTexCoord2f(1.0f, 0.0f)
        GL30.glVertex2f(1.0f * uvScale, -1.0f * uvScale)
        GL30.glTexCoord2f(1.0f, 1.0f)
        GL30.glVertex2f(1.0f * uvScale, 1.0f * uvScale)
        GL30.glTexCoord2f(0.0f, 1.0f)
        GL30.glVertex2f(-1.0f * uvScale, 1.0f * uvScale)
        GL30.glEnd()
    }

    /**
     * Filled once by the init block when the object is first used, before any method runs. Entries
     * 0–5 name shader samplers and uniforms, and entries 7–12 name the bone pairs, so only the
     * index order matters to the callers.
     */
    private val stringTable: Array<String>

    init {
        this.stringTable = arrayOf(
            StringDecryptor.decrypt("", 753415133),
            StringDecryptor.decrypt("", -2130848937),
            StringDecryptor.decrypt("", -1667502970),
            StringDecryptor.decrypt("", -969268680),
            StringDecryptor.decrypt("", 1677799234),
            StringDecryptor.decrypt("", 1189401509),
            StringDecryptor.decrypt("", 803616289),
            StringDecryptor.decrypt("", -591079121),
            StringDecryptor.decrypt("", -431058503),
            StringDecryptor.decrypt("", -1234808745),
            StringDecryptor.decrypt("", -640445699),
            StringDecryptor.decrypt("", 293767544),
            StringDecryptor.decrypt("", 624592675)
        )
    }
}
