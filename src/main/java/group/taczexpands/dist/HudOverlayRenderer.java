/*
 * Draws text and icons for named HUD elements each frame as a Forge GUI overlay. Callers fill a
 * shared insertion-ordered map through getElements and empty it with clearElements; render walks
 * the map in that order. Each position is either an offset from the screen centre or a world point
 * projected with the matrices held in LaserBeamRenderer. That point is then scaled and shifted by
 * alignment before drawing.
 */
package group.taczexpands.dist;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Vector4f;

/**
 * HUD 文字/图标管理器与渲染器.
 *
 * <p>作为 {@link IGuiOverlay} 注册到 HUD 渲染层,
 * 每帧遍历所有已注册的 {@link HudElement} 并绘制文字和图标,
 * 支持世界空间坐标投影和对齐方式.
 */
public final class HudOverlayRenderer implements IGuiOverlay {
    public static final HudOverlayRenderer INSTANCE = new HudOverlayRenderer();
    /**
     * Putting an existing key replaces the element but keeps its draw position, since
     * LinkedHashMap keeps insertion order on re-insert.
     */
    private static final Map<String, HudElement> elements = new LinkedHashMap<>();

    private HudOverlayRenderer() {
    }

    /**
     * 获取元素映射.
     *
     * @return 以字符串为键的元素 Map
     */
    public final Map<String, HudElement> getElements() {
        // Returns the live map, not a copy, so callers' changes show up in the next frame.
        return elements;
    }

    /**
     * 清空所有已注册的 HUD 元素.
     */
    public final void clearElements() {
        elements.clear();
    }

    @Override
    public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick,
                       int screenWidth, int screenHeight) {
        Minecraft tmpMc = Minecraft.m_91087_();
        // Nothing is drawn while either f_91074_ or f_91073_ of the client is null.
        if (tmpMc.f_91074_ == null) {
            return;
        }
        if (tmpMc.f_91073_ == null) {
            return;
        }
        PoseStack poseStack = guiGraphics.m_280168_();
        for (HudElement hudElement : elements.values()) {
            float screenX;
            float screenY;
            switch (hudElement.getSpace()) {
                case SCREEN: {
                    // Screen-space x and y are offsets from the centre: x = 10 on a 320-wide
                    // screen gives 170.
                    screenX = (float) hudElement.getX() + (float) screenWidth / 2.0f;
                    screenY = (float) hudElement.getY() + (float) screenHeight / 2.0f;
                    break;
                }
                case WORLD: {
                    Vec3 tmpCameraPos = tmpMc.f_91063_.m_109153_().m_90583_();
                    double d0 = hudElement.getX() - tmpCameraPos.f_82479_;
                    double d1 = hudElement.getY() - tmpCameraPos.f_82480_;
                    double d2 = hudElement.getZ() - tmpCameraPos.f_82481_;
                    // Compared with 16384 = 128², so elements more than 128 units from the camera
                    // are skipped without a square root.
                    double distSq = d0 * d0 + d1 * d1 + d2 * d2;
                    if (distSq > 16384.0) {
                        continue;
                    }
                    // 世界坐标投影到屏幕
                    Matrix4f projMatrix = new Matrix4f((Matrix4fc) LaserBeamRenderer.projectionMatrix);
                    Matrix4f viewMatrix = new Matrix4f((Matrix4fc) LaserBeamRenderer.modelViewMatrix);
                    Vector4f tmpVec = new Vector4f((float) d0, (float) d1, (float) d2, 1.0f);
                    // The camera-relative offset goes through the view matrix, then the projection
                    // matrix, into clip space; w ≤ 0 means the point is behind the camera.
                    tmpVec.mul((Matrix4fc) viewMatrix).mul((Matrix4fc) projMatrix);
                    if (tmpVec.w <= 0.0f) {
                        continue;
                    }
                    float screenNdcX = tmpVec.x / tmpVec.w;
                    float screenNdcY = tmpVec.y / tmpVec.w;
                    // Maps -1..1 to pixels and flips y because screen y grows downwards: ndc (0,
                    // 1) on 320×240 lands at (160, 0).
                    screenX = (screenNdcX + 1.0f) * 0.5f * (float) screenWidth;
                    screenY = (1.0f - screenNdcY) * 0.5f * (float) screenHeight;
                    break;
                }
                default: {
                    throw new NoWhenBranchMatchedException();
                }
            }
            // Matched by the m_85849_ at the end of the loop body; translating before scaling
            // makes the scale act around the anchor, so later offsets are in scaled units.
            poseStack.m_85836_();
            poseStack.m_252880_(screenX, screenY, 0.0f);
            float tmpScale = hudElement.getScale();
            poseStack.m_85841_(tmpScale, tmpScale, 1.0f);
            // 渲染图标
            if (hudElement.getIcon() != null) {
                ResourceLocation tmpIcon = ResourceLocation.m_135820_(hudElement.getIcon());
                if (tmpIcon != null) {
                    int tmpIconW = hudElement.getIconWidth();
                    int tmpIconH = hudElement.getIconHeight();
                    // For icon width 16: LEFT 0, CENTER -8, RIGHT -16; the icon is always centred
                    // vertically.
                    float tmpXOff = switch (hudElement.getAlignment()) {
                        case LEFT -> 0.0f;
                        case CENTER -> (float) (-tmpIconW) / 2.0f;
                        case RIGHT -> -((float) tmpIconW);
                        default -> throw new NoWhenBranchMatchedException();
                    };
                    float tmpYOff = (float) (-tmpIconH) / 2.0f;
                    poseStack.m_85836_();
                    poseStack.m_252880_(tmpXOff, tmpYOff, 0.0f);
                    RenderSystem.setShader(HudOverlayRenderer::_getTextureShader);
                    RenderSystem.setShaderTexture(0, tmpIcon);
                    RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
                    guiGraphics.m_280163_(tmpIcon, 0, 0, 0.0f, 0.0f, tmpIconW, tmpIconH, tmpIconW, tmpIconH);
                    poseStack.m_85849_();
                }
            }
            // 渲染文字
            if (hudElement.getText() != null) {
                Font fr = tmpMc.f_91062_;
                int tmpW = fr.m_92895_(hudElement.getText());
                // Shifts bind tighter than ^: 7>>1=3, 3>>2=0, 0>>1=0, 0^8=8, so the y offset is
                // -4.
                int tmpTextH = 7 >> 1 >> 2 >> 1 ^ 8;
                float tmpXOff = switch (hudElement.getAlignment()) {
                    case LEFT -> 0.0f;
                    case CENTER -> (float) (-tmpW) / 2.0f;
                    case RIGHT -> -((float) tmpW);
                    default -> throw new NoWhenBranchMatchedException();
                };
                float tmpYOff = -((float) tmpTextH) / 2.0f;
                poseStack.m_85836_();
                poseStack.m_252880_(tmpXOff, tmpYOff, 0.0f);
                guiGraphics.m_280056_(fr, hudElement.getText(), 0, 0, 0xFFFFFF, true);
                poseStack.m_85849_();
            }
            poseStack.m_85849_();
        }
    }

    private static ShaderInstance _getTextureShader() {
        return GameRenderer.m_172817_();
    }
}
