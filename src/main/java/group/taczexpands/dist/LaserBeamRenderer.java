/*
 * Draws a coloured laser beam from a gun's model parts. renderLaser decides whether to draw and
 * picks the LaserConfig, colour and length. In contexts where m_269069_ is true,
 * computeLaserLength casts a block ray along the beam to shorten it. drawBeamQuad then emits the
 * box-shaped beam. When the ray hits a block, drawLaserBeam adds an end spot made of two squares
 * from drawQuad. The static modelViewMatrix and projectionMatrix must be set before a raycasting
 * render, because computeLaserLength reads both of them.
 */
package group.taczexpands.dist;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAttachment;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.model.bedrock.BedrockPart;
import com.tacz.guns.client.model.functional.BeamRenderer;
import com.tacz.guns.client.resource.GunDisplayInstance;
import com.tacz.guns.client.resource.index.ClientAttachmentIndex;
import com.tacz.guns.client.resource.pojo.display.LaserConfig;
import com.tacz.guns.config.client.RenderConfig;
import com.tacz.guns.util.LaserColorUtil;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public class LaserBeamRenderer {
    /**
     * Built in the static block from two strings returned by StringDecryptor.
     */
    public static final ResourceLocation LASER_TEXTURE;
    /**
     * Used as the fallback when there is no sight stack or no client index entry for it, so
     * getLaserConfig never returns null.
     */
    private static final LaserConfig DEFAULT_LASER_CONFIG;
    /**
     * Public and shared, so other code can store the current matrix here. computeLaserLength
     * copies it before inverting, which leaves this instance unchanged; it starts as JOML's
     * identity matrix.
     */
    public static Matrix4f modelViewMatrix;
    public static Matrix4f projectionMatrix;

    /**
     * Draws nothing unless a sight stack is given, the display context qualifies and GunTagHelper
     * flags the gun. Each drawing call pushes one pose and pops it before returning. The parts
     * list must not be null and is applied in order to position the beam origin.
     */
    public static void renderLaser(ItemStack gunItem, ItemStack sightItem, PoseStack poseStack, ItemDisplayContext transformType, @Nonnull List<BedrockPart> parts) {
        ItemStack sight = sightItem;
        if (sightItem != null && (transformType.m_269069_() || transformType == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND)) {
            // In an m_269069_ context, skips the draw entirely when the client option is enabled
            // and IrisRenderState reports the hand renderer as active.
            if (transformType.m_269069_() && ClientOptionsHolder.INSTANCE.isEnabled() && IrisRenderState.INSTANCE.isHandRendererActive()) {
               return;
            }

            if (GunTagHelper.INSTANCE.isFlagFour(gunItem)) {
               LaserConfig config = getLaserConfig(sight);
               // Length and width come from different config fields depending on whether m_269069_
               // holds for the context, so the beam can look different in each view.
               float laserLength = transformType.m_269069_() ? config.getLength() : config.getLengthThird();
               float laserWidth = transformType.m_269069_() ? config.getWidth() : config.getWidthThird();
               VertexConsumer consumer = Minecraft.m_91087_().m_91269_().m_110104_().m_6299_(BeamRenderer.LaserBeamRenderState.getLaserBeam());
               // The pose pushed here holds the accumulated part transforms; the pop below undoes
               // them so the caller's stack is left unchanged.
               poseStack.m_85836_();

               // Applies each part's translate, rotate and scale in list order, so the resulting
               // pose sits at the last part's frame.
               for(int index = 939015453 >>> 3 >> 3 & 0xcdb59 ^ 0x285e1 ^ 0xe45b1; index < parts.size(); ++index) {
                  ((BedrockPart)parts.get(index)).translateAndRotateAndScale(poseStack);
               }

               // Only m_269069_ contexts raycast. A null result, meaning third person, no level or
               // player, or a ray that hits nothing, keeps the full configured length.
               Float blockHitLength = transformType.m_269069_() ? computeLaserLength(laserLength, poseStack) : null;
               int color = LaserColorUtil.getLaserColor(sight, config);
               // The r, g and b components are taken from the packed colour by shifting and
               // masking.
               int r = color >> ((13 >> 3 | 0) << 3 ^ 0x18) & (82 >> 1 >>> 4 ^ 0xfd);
               int g = color >> (3 >> 4 & 0x3781e76 ^ 8) & ((0xaf | 0x60) >>> 4 ^ 0xf1);
               int b = color & (84 >> 2 & 8 & 0x4673b42e ^ 0xff);
               // The beam runs along negative z from the pose origin. For example, with a length
               // of 10 and a block hit at 4.2, the beam far face is at z = -4.2.
               float len = blockHitLength == null ? -laserLength : -blockHitLength;
               PoseStack.Pose mat = poseStack.m_85850_();
               boolean fadeOut = (Boolean)RenderConfig.ENABLE_LASER_FADE_OUT.get();
               // The fade setting only changes the alpha of the far vertices, picked inside
               // drawBeamQuad.
               drawBeamQuad(len, laserWidth, consumer, mat, r, g, b, fadeOut);
               if (blockHitLength != null) {
                  // Places the end spot 0.01 units short of the hit distance, toward the beam
                  // origin, instead of exactly at the hit point.
                  drawLaserBeam(-blockHitLength + 0.01F, laserWidth, consumer, mat, r, g, b);
               }

               poseStack.m_85849_();
               return;
            }

            return;
         }

      }
   
   /**
    * Rebuilds a world-space ray for the beam. The pose origin (0,0,0) and the point one unit down
    * negative z are each pushed through the local pose matrix, then RenderSystem's projection with
    * divide, the inverted stored model-view with divide, and the inverted stored projection. The
    * camera position is added to each result. The end point becomes start plus the normalized
    * direction times maxLength. Returns the distance from start to the hit, or null on a miss or
    * when f_91073_ or f_91074_ is null.
    */
   private static Float computeLaserLength(float maxLength, PoseStack poseStack) {
      Minecraft mc = Minecraft.m_91087_();
      if (mc.f_91073_ != null && mc.f_91074_ != null) {
         Matrix4f local = poseStack.m_85850_().m_252922_();
         Matrix4f projection = RenderSystem.getProjectionMatrix();
         // Copies are inverted so that the shared static matrices are not overwritten.
         Matrix4f invModelView = (new Matrix4f(modelViewMatrix)).invert();
         Matrix4f invProjection = (new Matrix4f(projectionMatrix)).invert();
         Vec3 camPos = mc.f_91063_.m_109153_().m_90583_();
         Vector4f startLocal = new Vector4f(0.0F, 0.0F, 0.0F, 1.0F);
         local.transform(startLocal);
         projection.transformProject(startLocal);
         invModelView.transformProject(startLocal);
         invProjection.transform(startLocal);
         Vec3 start = new Vec3((double)startLocal.x() + camPos.f_82479_, (double)startLocal.y() + camPos.f_82480_, (double)startLocal.z() + camPos.f_82481_);
         Vector4f endLocal = new Vector4f(0.0F, 0.0F, -1.0F, 1.0F);
         local.transform(endLocal);
         projection.transformProject(endLocal);
         invModelView.transformProject(endLocal);
         invProjection.transform(endLocal);
         Vec3 end = start.m_82549_((new Vec3((double)endLocal.x() + camPos.f_82479_, (double)endLocal.y() + camPos.f_82480_, (double)endLocal.z() + camPos.f_82481_)).m_82546_(start).m_82541_().m_82490_((double)maxLength));
         // Uses VISUAL block shapes and ignores fluids, with f_91074_ as the clip entity.
         ClipContext ctx = new ClipContext(start, end, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, mc.f_91074_);
         BlockHitResult res = mc.f_91073_.m_45547_(ctx);
         return res.m_6662_() == HitResult.Type.MISS ? null : (float)res.m_82450_().m_82554_(start);
      } else {
         return null;
      }
   }

   /**
    * Attachments look up their client attachment index and guns look up their display instance.
    * Null stacks, other items and lookups that come back empty all fall back to
    * DEFAULT_LASER_CONFIG.
    */
   private static LaserConfig getLaserConfig(ItemStack sightItem) {
      if (sightItem == null) {
         return DEFAULT_LASER_CONFIG;
      } else if (sightItem.m_41720_() instanceof IAttachment attachment) {
          return (LaserConfig) TimelessAPI.getClientAttachmentIndex(attachment.getAttachmentId(sightItem)).map(ClientAttachmentIndex::getLaserConfig).orElse(DEFAULT_LASER_CONFIG);
      } else {
          return (LaserConfig) (sightItem.m_41720_() instanceof IGun ? (LaserConfig) TimelessAPI.getGunDisplay(sightItem).map(GunDisplayInstance::getLaserConfig).orElse(DEFAULT_LASER_CONFIG) : DEFAULT_LASER_CONFIG);
      }
   }

   /**
    * Draws two squares facing along z at the beam end. The outer one is 2.5 times the beam width,
    * and the inner one is 0.4 of that, which equals the width itself, placed 0.005 further along
    * +z. For example, a width of 0.02 gives squares of 0.05 and 0.02. Each square has its own
    * alpha, and both use the same packed light.
    */
   private static void drawLaserBeam(float z1, float laserWidth, VertexConsumer consumer, PoseStack.Pose mat, int r, int g, int b) {
      float outerSize = laserWidth * 2.5F;
      int light = LightTexture.m_109885_((14 >>> 4 & 0x4e3d6770 ^ 0x44281d43 | 0x1cbd0d4f) >>> 4 ^ 0x5cbd1db, (12 >> 3 & 0 | 0x4846421d) >>> 3 << 3 ^ 0x48464217);
      drawQuad(z1, outerSize, consumer, mat, r, g, b, 172 >> 2 >>> 3 << 4 & 0x1e ^ 0xd8, light);
      drawQuad(z1 + 0.005F, outerSize * 0.4F, consumer, mat, r, g, b, (155 >>> 1 >>> 3 & 1) << 1 ^ 0xfd, light);
   }

   /**
    * Emits one axis-aligned square centred on the z axis at depth z, with side length size, UV
    * corners from 0 to 1, and a single alpha and light for all four vertices.
    */
   private static void drawQuad(float z, float size, VertexConsumer consumer, PoseStack.Pose mat, int r, int g, int b, int alpha, int light) {
      float half = size / 2.0F;
      consumer.m_252986_(mat.m_252922_(), -half, -half, z).m_6122_(r, g, b, alpha).m_7421_(0.0F, 0.0F).m_85969_(light).m_5752_();
      consumer.m_252986_(mat.m_252922_(), -half, half, z).m_6122_(r, g, b, alpha).m_7421_(0.0F, 1.0F).m_85969_(light).m_5752_();
      consumer.m_252986_(mat.m_252922_(), half, half, z).m_6122_(r, g, b, alpha).m_7421_(1.0F, 1.0F).m_85969_(light).m_5752_();
      consumer.m_252986_(mat.m_252922_(), half, -half, z).m_6122_(r, g, b, alpha).m_7421_(1.0F, 0.0F).m_85969_(light).m_5752_();
   }

   /**
    * Emits four side faces (16 vertices) of an open box running from z=0 to z, one face each at
    * x=-half, y=+half, x=+half and y=-half, with no end caps. Near vertices use fixed alphas and
    * far vertices use alphaFar, which depends on fade, so the beam can thin out toward its end.
    */
   private static void drawBeamQuad(float z, float width, VertexConsumer consumer, PoseStack.Pose mat, int r, int g, int b, boolean fade) {
      float half = width / 2.0F;
      int alphaFar = fade ? (0x3b12a627 ^ 0x1e4fad6c) >>> 4 >> 3 >> 3 << 4 ^ 0x957420 : 167 << 3 >>> 3 >>> 3 ^ 0xeb;
      int light = LightTexture.m_109885_(9 >>> 2 >>> 2 ^ 0x439499a ^ 0x4394995, (0 << 2 & 0x25319a0d) >>> 1 >>> 4 ^ 0xf);
      consumer.m_252986_(mat.m_252922_(), -half, -half, 0.0F).m_6122_(r, g, b, (36 >> 1 ^ 0) >> 1 ^ 0xf6).m_7421_(0.0F, 0.0F).m_85969_(light).m_5752_();
      consumer.m_252986_(mat.m_252922_(), -half, half, 0.0F).m_6122_(r, g, b, 5 >>> 3 << 2 ^ 0xff).m_7421_(0.0F, 1.0F).m_85969_(light).m_5752_();
      consumer.m_252986_(mat.m_252922_(), -half, half, z).m_6122_(r, g, b, alphaFar).m_7421_(1.0F, 1.0F).m_85969_(light).m_5752_();
      consumer.m_252986_(mat.m_252922_(), -half, -half, z).m_6122_(r, g, b, alphaFar).m_7421_(1.0F, 0.0F).m_85969_(light).m_5752_();
      consumer.m_252986_(mat.m_252922_(), -half, half, 0.0F).m_6122_(r, g, b, (((0x90 | 0x1a) ^ 0x1e) << 1 | 0x102) ^ 0x1f5).m_7421_(0.0F, 0.0F).m_85969_(light).m_5752_();
      consumer.m_252986_(mat.m_252922_(), half, half, 0.0F).m_6122_(r, g, b, ((0xaf ^ 0x6a) << 4 & 0xd5 ^ 0x23) & 0x70 ^ 0x8f).m_7421_(0.0F, 1.0F).m_85969_(light).m_5752_();
      consumer.m_252986_(mat.m_252922_(), half, half, z).m_6122_(r, g, b, alphaFar).m_7421_(1.0F, 1.0F).m_85969_(light).m_5752_();
      consumer.m_252986_(mat.m_252922_(), -half, half, z).m_6122_(r, g, b, alphaFar).m_7421_(1.0F, 0.0F).m_85969_(light).m_5752_();
      consumer.m_252986_(mat.m_252922_(), half, half, 0.0F).m_6122_(r, g, b, (90 >>> 3 >> 2 & 0 | 0x1a28dd78) ^ 0x1a28dd87).m_7421_(0.0F, 0.0F).m_85969_(light).m_5752_();
      consumer.m_252986_(mat.m_252922_(), half, -half, 0.0F).m_6122_(r, g, b, 120 >>> 3 >>> 2 >>> 3 ^ 0xff).m_7421_(0.0F, 1.0F).m_85969_(light).m_5752_();
      consumer.m_252986_(mat.m_252922_(), half, -half, z).m_6122_(r, g, b, alphaFar).m_7421_(1.0F, 1.0F).m_85969_(light).m_5752_();
      consumer.m_252986_(mat.m_252922_(), half, half, z).m_6122_(r, g, b, alphaFar).m_7421_(1.0F, 0.0F).m_85969_(light).m_5752_();
      consumer.m_252986_(mat.m_252922_(), half, -half, 0.0F).m_6122_(r, g, b, 116 >>> 2 >> 2 << 2 ^ 0xe3).m_7421_(0.0F, 1.0F).m_85969_(light).m_5752_();
      consumer.m_252986_(mat.m_252922_(), -half, -half, 0.0F).m_6122_(r, g, b, 43 >>> 3 >> 4 ^ 0xff).m_7421_(0.0F, 1.0F).m_85969_(light).m_5752_();
      consumer.m_252986_(mat.m_252922_(), -half, -half, z).m_6122_(r, g, b, alphaFar).m_7421_(1.0F, 1.0F).m_85969_(light).m_5752_();
      consumer.m_252986_(mat.m_252922_(), half, -half, z).m_6122_(r, g, b, alphaFar).m_7421_(1.0F, 0.0F).m_85969_(light).m_5752_();
   }

   static {
      // StringDecryptor returns both parts of LASER_TEXTURE's location.
      String textureNamespace = StringDecryptor.decrypt("", -565486844);
      String texturePath = StringDecryptor.decrypt("", -1251162827);
      LASER_TEXTURE = new ResourceLocation(textureNamespace, texturePath);
      DEFAULT_LASER_CONFIG = new LaserConfig();
      modelViewMatrix = new Matrix4f();
      projectionMatrix = new Matrix4f();
   }

}
