/*
 * Holds one offscreen TextureTarget, created on the first request from the window's current width
 * and height.
 */
package group.taczexpands.dist

import com.mojang.blaze3d.pipeline.TextureTarget
import net.minecraft.client.Minecraft

class RenderTargetHolder {
    var enabled = false
    private var renderTargetField: TextureTarget? = null

    // Created lazily at the current window size
    fun getRenderTarget(): TextureTarget {
        // Later calls return the cached target, and nothing in this class replaces it when the
        // window size changes.
        if (renderTargetField == null) renderTargetField = TextureTarget(Minecraft.m_91087_().m_91268_().m_85441_(), Minecraft.m_91087_().m_91268_().m_85442_(), (((0 shr 3 xor 0xa0eff4f) ushr 3 xor 0x141dfe8) != 0), Minecraft.f_91002_)
        return renderTargetField!!
    }
}
