/*
 * Draws a preview card beside container screens for the hovered gun or ammo item. After each
 * screen render, the hovered slot's stack is looked up in the gun index and then, failing that,
 * the ammo index. If the index data carries preview settings marked visible, a card is drawn left
 * of the container. The card stacks a background texture, a spinning clipped item model, a
 * foreground texture, a title, and wrapped name and label text. All of these share one pose stack
 * whose pushes and pops must stay balanced.
 */
package group.taczexpands.dist;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.gui.GunSmithTableScreen;
import com.tacz.guns.resource.index.CommonAmmoIndex;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.AmmoIndexPOJO;
import com.tacz.guns.resource.pojo.GunIndexPOJO;
import com.tacz.guns.util.RenderDistance;

import group.taczexpands.common.accessor.IAccessorPreview;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.optionals.OptionalsKt;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class GunPreviewRenderer {
   private static String[] strings;
   public static final GunPreviewRenderer INSTANCE;
   private static final ResourceLocation backgroundTexture;
   private static final ResourceLocation foregroundTexture;

   /**
    * Renders the stack as a rotating model clipped to a square inside the card; scale and position
    * come from the preview data, and position must hold at least three values, used as x, y and z
    * offsets after the model is placed at x + 60.
    */
   private final void renderItemPreview(PoseStack poseStack, ItemStack stack, int x, int y, float scale, float[] position) {
      RenderDistance.markGuiRenderTimestamp();
      float entitySize = 8.0F;
      int scaleFactor = x + 60;
      int locationXa = y + (21 & 12 & 3 ^ 1763192551 ^ 1763192572);
      int locationHa = x + 3;
      int translationXb = y + (2 << 3 << 2 & 40 ^ 3);
      int translationZ = 114 >> 3 & 9 ^ 136;
      int size = 63;
      float locationYa = 15.0F;
      Window window = Minecraft.m_91087_().m_91268_();
      double guiScalec = (double)window.m_85449_();
      // The scissor takes window pixels, not GUI units, so each value is multiplied by the GUI
      // scale; its vertical origin is at the bottom, so the box's bottom edge is subtracted from
      // the window value.
      RenderSystem.enableScissor((int)((double)locationHa * guiScalec), (int)((double)window.m_85442_() - (double)(translationXb + size) * guiScalec), (int)((double)translationZ * guiScalec), (int)((double)size * guiScalec));
      Minecraft.m_91087_().f_90987_.m_118506_(TextureAtlas.f_118259_).m_117960_(false, false);
      RenderSystem.setShaderTexture(0, TextureAtlas.f_118259_);
      RenderSystem.enableBlend();
      RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
      RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
      poseStack.m_85836_();
      poseStack.m_252880_((float)scaleFactor, (float)locationXa, 100.0F);
      poseStack.m_85837_(8.0D, 8.0D, 0.0D);
      // The middle index works out to 1, so the three offsets are applied as x, y and z.
      poseStack.m_252880_(position[0], position[(0 >> 4 & 876615333) >> 4 >>> 1 ^ 1], position[2]);
      // Flips the y axis so the model, whose y points up, is drawn upright in GUI space where y
      // grows downward.
      poseStack.m_85841_(1.0F, -1.0F, 1.0F);
      poseStack.m_85841_(scale, scale, scale);
      // one full turn every entitySize seconds
      float rotation = System.currentTimeMillis() % (int)(entitySize * 1000) * (360.0F / (entitySize * 1000));
      // The fixed 15-degree tilt is applied before the spin, so the spin turns about the model's
      // own tilted vertical axis.
      poseStack.m_252781_(Axis.f_252529_.m_252977_(locationYa));
      poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));
      RenderSystem.applyModelViewMatrix();
      MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
      Lighting.m_84930_();
      // 0xF000F0 is the packed full-bright light value, so world lighting does not darken the
      // model.
      Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.FIXED, 0xF000F0, OverlayTexture.f_118083_, poseStack, (MultiBufferSource)bufferSource, null, 0);
      // The batch is drawn here, before the scissor is disabled, so the model stays clipped.
      bufferSource.m_109911_();
      RenderSystem.enableDepthTest();
      Lighting.m_84931_();
      poseStack.m_85849_();
      // Re-applies the model-view matrix after the pop so later GUI drawing does not inherit this
      // method's transform.
      RenderSystem.applyModelViewMatrix();
      RenderSystem.disableScissor();
   }

   /**
    * Runs after the screen has drawn, so the card appears over it; does nothing outside container
    * screens or when no slot is under the mouse.
    */
   @SubscribeEvent
   public final void onRenderTooltip(ScreenEvent.Render.Post event) {
      Screen screen = event.getScreen();
      if (screen instanceof AbstractContainerScreen) {
         Slot menuSlot = ((AbstractContainerScreen<?>)screen).getSlotUnderMouse();
         if (menuSlot == null) {
            return;
         }

         ItemStack stack = menuSlot.m_7993_();
         IAccessorPreview previewData = null;
         IGun iGun = IGun.getIGunOrNull(stack);
         if (iGun != null) {
            CommonGunIndex gunIndex = OptionalsKt.getOrNull(TimelessAPI.getCommonGunIndex(iGun.getGunId(stack)));
            GunIndexPOJO gunPojo = gunIndex != null ? gunIndex.getPojo() : null;
            previewData = gunPojo instanceof IAccessorPreview ? (IAccessorPreview)gunPojo : null;
         }

         // The ammo index is tried when the stack is not a gun or when its gun data has no preview
         // settings.
         if (previewData == null) {
            IAmmo iAmmo = IAmmo.getIAmmoOrNull(stack);
            if (iAmmo != null) {
               CommonAmmoIndex ammoIndex = OptionalsKt.getOrNull(TimelessAPI.getCommonAmmoIndex(iAmmo.getAmmoId(stack)));
               AmmoIndexPOJO ammoPojo = ammoIndex != null ? ammoIndex.getPojo() : null;
               previewData = ammoPojo instanceof IAccessorPreview ? (IAccessorPreview)ammoPojo : null;
            }
         }

         if (previewData != null && previewData.isPreviewVisible()) {
            this.renderPreviewTooltip((AbstractContainerScreen<?>)screen, event, stack, previewData);
         }
      }
   }

   /**
    * Places the card 136 units left of the container: with guiLeft 200 it spans x 64 to 198, and
    * it starts 50 above the container's top.
    */
   public final void renderPreviewTooltip(AbstractContainerScreen<?> originScreen, ScreenEvent.Render.Post event, ItemStack stack, IAccessorPreview previewData) {
      int cardWidth = 134;
      int cardY = 210;
      int ar = originScreen.getGuiLeft() - cardWidth - 2;
      int y = originScreen.getGuiTop() - 50;
      GuiGraphics guiGraphics = event.getGuiGraphics();
      PoseStack poseStack = guiGraphics.m_280168_();
      Minecraft minecraft = Minecraft.m_91087_();
      Font font = minecraft.f_91062_;
      poseStack.m_85836_();
      // Lifts the card by 1000 in depth so it draws above the screen's contents.
      poseStack.m_252880_(0.0F, 0.0F, 1000.0F);
      guiGraphics.m_280218_(backgroundTexture, ar, y, 0, 0, cardWidth, cardY);
      // The item is drawn between the two textures, so the foreground frames it; the preview adds
      // its own 100 of depth on top of this pose.
      this.renderItemPreview(poseStack, stack, ar, y, previewData.getPreviewScale(), previewData.getPreviewPosition());
      poseStack.m_85836_();
      // A second push adds another 1000 so the foreground covers the item; both outer pushes are
      // popped at the end of the method.
      poseStack.m_252880_(0.0F, 0.0F, 1000.0F);
      guiGraphics.m_280218_(foregroundTexture, ar, y, 0, 0, cardWidth, cardY);
      GunSmithTableScreen.drawModCenteredString(guiGraphics, font, Component.m_237115_(strings[0]), ar + (79 >> 4 ^ 0 ^ 2 ^ 106), y + ((0 >> 2 & 878116412 & 837542393) >>> 2 ^ 5), 0x555555);
      int maxWidth = 122;
      float nameScale = 0.75F;
      // Name and label are wrapped before any scaling, with maxWidth given in card units.
      List formattedLines = this.wrapDescription(previewData.getPreviewName(), nameScale, maxWidth, font);
      float descriptionScale = 0.5F;
      List formattedDescription = this.wrapDescription(previewData.getPreviewLabel(), descriptionScale, maxWidth, font);
      MultiBufferSource.BufferSource bufferSource = minecraft.m_91269_().m_110104_();
      float startX = (float)ar + 6.0F;
      float startYa = (float)y + 72.0F;
      float lineSpacing = 2.0F;
      poseStack.m_85836_();
      poseStack.m_85837_((double)startX, (double)startYa, 0.0D);
      poseStack.m_85841_(nameScale, nameScale, 1.0F);
      float currentY = 0.0F;
      Iterator lineIterator = formattedLines.iterator();

      while(lineIterator.hasNext()) {
         FormattedCharSequence line = (FormattedCharSequence)lineIterator.next();
         font.m_272191_(line, 0.0F, currentY, 0xFFFFFFFF, false, poseStack.m_85850_().m_252922_(), (MultiBufferSource)bufferSource, Font.DisplayMode.NORMAL, 0, 0xF000F0);
         // Advances by whole unscaled line heights; the scale on the pose shrinks them on screen.
         currentY += (float)font.f_92710_;
      }

      bufferSource.m_109911_();
      poseStack.m_85849_();
      // Converts the name's height back to card units: two lines of height 9 give 18 * 0.75 =
      // 13.5, so the label starts 72 + 13.5 + 2 = 87.5 below the card top.
      float descY = startYa + currentY * nameScale + lineSpacing;
      poseStack.m_85836_();
      poseStack.m_85837_((double)startX, (double)descY, 0.0D);
      poseStack.m_85841_(descriptionScale, descriptionScale, 1.0F);
      currentY = 0.0F;
      Iterator descriptionIterator = formattedDescription.iterator();

      while(descriptionIterator.hasNext()) {
         FormattedCharSequence line = (FormattedCharSequence)descriptionIterator.next();
         font.m_272191_(line, 0.0F, currentY, 0xFFFFFFFF, false, poseStack.m_85850_().m_252922_(), (MultiBufferSource)bufferSource, Font.DisplayMode.NORMAL, 0, 0xF000F0);
         currentY += (float)font.f_92710_;
      }

      bufferSource.m_109911_();
      poseStack.m_85849_();
      // These two pops close the outer pushes from the background and foreground layers, leaving
      // the stack as it was on entry.
      poseStack.m_85849_();
      poseStack.m_85849_();
   }

   /**
    * Wraps text that will be drawn at the given scale, so the width is divided by it: 122 at 0.5
    * allows 244 unscaled units per line; null text uses a translated fallback from the lookup
    * table.
    */
   public final List<FormattedCharSequence> wrapDescription(String description, float scale, int maxWidth, Font font) {
      int scaledWidth = (int)((float)maxWidth / scale);
      if (description == null) {
         return font.m_92923_((FormattedText)Component.m_237115_(strings[1]), scaledWidth);
      } else {
         MutableComponent parsed;
         try {
            // Text is first read as a JSON text component; if parsing throws or yields null, the
            // raw string is used as a translation key instead.
            parsed = Component.Serializer.m_130701_(description);
         } catch (Exception e) {
            parsed = null;
         }

         MutableComponent component = parsed;
         if (component != null) {
            return font.m_92923_((FormattedText)component, scaledWidth);
         } else {
            return font.m_92923_((FormattedText)Component.m_237115_(description), scaledWidth);
         }
      }
   }

   public final ResourceLocation getBackgroundTexture() {
      return backgroundTexture;
   }

   public final ResourceLocation getForegroundTexture() {
      return foregroundTexture;
   }

   private GunPreviewRenderer() {
   }

   static {
      // The table must be filled first because both texture locations are built from its entries.
      initLookupStrings();
      INSTANCE = new GunPreviewRenderer();
      backgroundTexture = new ResourceLocation(strings[2], strings[3]);
      foregroundTexture = new ResourceLocation(strings[4], strings[5]);
   }

   /**
    * Fills the table that supplies the title, the null-text fallback, and the namespace and path
    * of both card textures.
    */
   private static void initLookupStrings() {
      strings = new String[]{StringDecryptor.decrypt("", -428994464), StringDecryptor.decrypt("", 2058468185), StringDecryptor.decrypt("", -422734444), StringDecryptor.decrypt("", 88963445), StringDecryptor.decrypt("", -1866539228), StringDecryptor.decrypt("", 141298211)};
   }
}
