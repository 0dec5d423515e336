/*
 * Draws a ScriptedEntity as an animated model. The three entity hooks cast their argument to
 * ScriptedEntity and pass it to renderItem, isNameVisible and lookupTexture. renderItem gets the
 * entity's GunModelAnimator from ScriptedEntityAnimators.INSTANCE, advances its animation
 * controller, and renders the animated model inside a pose that is set up and then closed again.
 * lookupTexture uses the location saved for the entity and falls back to the single path built
 * once in the static initializer.
 */
package group.taczexpands.dist;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.tacz.guns.api.client.animation.AnimationController;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemDisplayContext;

public final class AnimatedItemEntityRenderer extends EntityRenderer {
    /**
     * Filled once by initTexturePaths during class initialization, and lookupTexture reads only
     * index 0.
     */
    private static String[] texturePaths;

    static {
        initTexturePaths();
    }

    public void m_7392_(Entity entity, float entityYaw, float partialTick, PoseStack stack, MultiBufferSource source, int light) {
        renderItem((ScriptedEntity) entity, entityYaw, partialTick, stack, source, light);
    }

    private static void initTexturePaths() {
        texturePaths = new String[]{StringDecryptor.decrypt("", 804100127)};
    }

    public ResourceLocation lookupTexture(ScriptedEntity entity) {
        ResourceLocation location = ScriptedEntityAnimators.INSTANCE.readSavedLocation(entity);
        if (location == null) {
            location = new ResourceLocation(texturePaths[0]);
        }
        return location;
    }

    public AnimatedItemEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.0f;
    }

    public boolean m_6512_(Entity entity) {
        return isNameVisible((ScriptedEntity) entity);
    }

    public ResourceLocation m_5478_(Entity entity) {
        return lookupTexture((ScriptedEntity) entity);
    }

    /**
     * Returns false for every entity, so m_6512_ also returns false.
     */
    protected boolean isNameVisible(ScriptedEntity entity) {
        return false;
    }

    public void renderItem(ScriptedEntity entity, float entityYaw, float partialTick, PoseStack stack, MultiBufferSource source, int light) {
        try {
            // A null animator returns before the pose stack is touched, so this path has nothing
            // to undo.
            GunModelAnimator model = ScriptedEntityAnimators.INSTANCE.loadSession(entity);
            if (model == null) {
                return;
            }
            PoseStack poseStack = stack;
            poseStack.m_85836_();
            // The angle comes from partialTick and the entity's two yaw values, and it is offset
            // by 180 degrees in the first rotation. A second rotation follows with the other pair
            // of angles, then a 1.5 offset and the -1, -1, 1 call, in that order.
            float yawDegrees = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
            stack.m_252781_(Axis.f_252436_.m_252977_(yawDegrees - 180.0f));
            stack.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_())));
            stack.m_85837_(0.0, 1.5, 0.0);
            poseStack.m_85841_(-1.0f, -1.0f, 1.0f);
            AnimationController controller = model.getAnimationController();
            // With no controller the model renders in whatever pose it already holds, and the
            // animation does not advance.
            if (controller != null) {
                controller.update();
            }
            // The render type uses the animator's texture rather than lookupTexture, so the saved
            // location affects only the m_5478_ hook.
            model.getAnimatedModel().render(stack, ItemDisplayContext.GROUND, RenderType.m_110473_(model.getTextureLocation()), light, OverlayTexture.f_118083_);
            stack.m_85849_();
        } catch (Exception e) {
        }
    }
}
