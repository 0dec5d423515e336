/*
 * Draws a timed white overlay over the whole screen whose opacity rises, holds and then falls.
 * startFade writes the timing into static fields, and render checks them against the wall clock
 * each frame. render clears active once the total time has passed, and deactivate stops the fade
 * at once. All state is static and shared through INSTANCE, so a new startFade replaces a running
 * fade.
 */
package group.taczexpands.dist;

import com.mojang.blaze3d.systems.RenderSystem;

import kotlin.ranges.RangesKt;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public final class FadeOverlay implements IGuiOverlay {
    private static long fadeOutTime;
    /**
     * Total length in milliseconds measured from startTime, made of the hold duration plus the
     * fade-in plus the fade-out.
     */
    private static long endTime;
    /**
     * Caps the opacity as a percentage. startFade keeps it within 1..100, and it starts at 100.
     */
    private static int alphaPercent;
    private static boolean active;
    private static long fadeInTime;
    public static final FadeOverlay INSTANCE;
    private static long startTime;

    public void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int width, int height) {
        float alpha;
        if (!active) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - startTime;
        if (elapsedTime > endTime) {
            active = false;
            return;
        }
        // Example: fade-in 500, duration 1000 and fade-out 500 give an endTime of 2000. At 250 ms
        // alpha is 0.5, from 500 to 1500 it is 1, and at 1900 it is 100/500 = 0.2.
        if (elapsedTime < fadeInTime) {
            alpha = (float) elapsedTime / (float) fadeInTime;
        } else if (elapsedTime > endTime - fadeOutTime) {
            long timeLeft = endTime - elapsedTime;
            alpha = (float) timeLeft / (float) fadeOutTime;
        } else {
            alpha = 1.0f;
        }
        // With alphaPercent at 50, a full 1.0 becomes 0.5, which gives 127 after the
        // multiplication by 255 below.
        alpha = Math.max(0.0f, Math.min(1.0f, alpha * ((float) alphaPercent / 100.0f)));
        // White fill; only the alpha channel changes
        int color = (int) (alpha * 255.0f) << 24 | 0xFFFFFF;
        Minecraft minecraft = Minecraft.m_91087_();
        int screenWidth = minecraft.m_91268_().m_85445_();
        int screenHeight = minecraft.m_91268_().m_85446_();
        RenderSystem.disableDepthTest();
        // Passes the full window rectangle taken from the window size with the computed color, and
        // the depth test is off only for this call.
        graphics.m_280509_(0, 0, screenWidth, screenHeight, color);
        RenderSystem.enableDepthTest();
    }

    private FadeOverlay() {
    }

    static {
        FadeOverlay fadeOverlay = new FadeOverlay();
        INSTANCE = fadeOverlay;
        alphaPercent = 100;
    }

    public final void deactivate() {
        active = false;
    }

    public final void startFade(long duration, long fadeInEffectTime, long fadeOutEffectTime, int alpha) {
        long currentTime = System.currentTimeMillis();
        if (active) {
            // Restarting mid fade-in keeps the reached progress
            long elapsedTime = currentTime - startTime;
            if (elapsedTime < fadeInTime) {
                float progress = (float) elapsedTime / (float) fadeInTime;
                // Example: an old fade-in of 1000 that has reached 400 ms is at progress 0.4. With
                // a new fade-in of 500, startTime moves back 200 ms, so the ramp continues from 40
                // percent.
                long newStartTime = (long) (fadeInEffectTime * progress);
                startTime = currentTime - newStartTime;
            } else {
                // Once past the old fade-in, the fade starts again at the beginning of its hold
                // phase and skips the new fade-in.
                startTime = currentTime - fadeInEffectTime;
            }
        } else {
            startTime = currentTime;
            active = true;
        }
        endTime = duration + fadeInEffectTime + fadeOutEffectTime;
        fadeInTime = fadeInEffectTime;
        fadeOutTime = fadeOutEffectTime;
        // Values outside 1..100 are clamped, so 0 becomes 1 and 150 becomes 100.
        alphaPercent = RangesKt.coerceIn(alpha, 1, 100);
    }
}
