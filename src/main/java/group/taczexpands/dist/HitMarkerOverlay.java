/*
 * Draws a hit-marker texture stretched over the whole screen while the shared countdown hitTicks
 * is positive. Callers start the countdown with setHitTicks, and each call to tick lowers it by
 * one, so the marker shows for that many ticks. render draws only when a local player exists and
 * its m_146888_ value is zero or less.
 */
package group.taczexpands.dist;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public final class HitMarkerOverlay implements IGuiOverlay {
   /**
    * initNames fills this array in the static initializer before texture is built from its first
    * entry.
    */
   private static String[] names;
   private static final ResourceLocation texture;
   /**
    * This is static, so every user of the single INSTANCE shares one countdown, and tick never
    * takes it below zero.
    */
   private static int hitTicks;
   public static final HitMarkerOverlay INSTANCE = new HitMarkerOverlay();

   private HitMarkerOverlay() {
   }

   public final ResourceLocation getTexture() {
      return texture;
   }

   public final int getHitTicks() {
      return hitTicks;
   }

   public final void setHitTicks(int hitTicks) {
      HitMarkerOverlay.hitTicks = hitTicks;
   }

   public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTicks, int width, int height) {
      Minecraft mc = Minecraft.m_91087_();
      LocalPlayer player = mc.f_91074_;
      if (player != null) {
         int frozenTicks = player.m_146888_();
         if (frozenTicks <= 0) {
            if (hitTicks <= 0) {
               return;
            }

            this.drawTexture(guiGraphics, texture, 1.0F, width, height);
         }
      }
   }

   public final void drawTexture(GuiGraphics guiGraphics, ResourceLocation texture, float alpha, int width, int height) {
      // Depth testing and depth writes are turned off for the quad and then restored, and the tint
      // set from alpha is put back to 1,1,1,1 so later GUI drawing is not faded.
      RenderSystem.disableDepthTest();
      RenderSystem.depthMask(false);
      guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, alpha);
      guiGraphics.m_280398_(texture, 0, 0, -90, 0.0F, 0.0F, width, height, width, height);
      RenderSystem.depthMask(true);
      RenderSystem.enableDepthTest();
      guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
   }

   public final void tick() {
      if (hitTicks > 0) {
         hitTicks--;
      }
   }

   private static void initNames() {
      names = new String[]{StringDecryptor.decrypt("", 715284669)};
   }

   static {
      initNames();
      texture = new ResourceLocation(
         names[0]
      );
   }
}
