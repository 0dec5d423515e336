/*
 * Animation listener that drives a model part's translation. It supplies a starting position for
 * the TRANSLATION channel and writes each animated vector back into the wrapper's offsets, either
 * adding to them or replacing them.
 */
package group.taczexpands.dist;

import com.tacz.guns.api.client.animation.AnimationListener;
import com.tacz.guns.api.client.animation.ObjectAnimationChannel;
import com.tacz.guns.client.model.BedrockAmmoModel;
import com.tacz.guns.client.model.bedrock.ModelRendererWrapper;
import com.tacz.guns.client.resource.pojo.model.BonesItem;

import javax.annotation.Nullable;

public class BoneTranslationListener implements AnimationListener {
    @Nullable
    private final BonesItem bone;
    private final ModelRendererWrapper wrapper;

    public BoneTranslationListener(BedrockAmmoModel model, ModelRendererWrapper wrapper, String boneName) {
        this.wrapper = wrapper;
        // The bone entry is looked up only when the wrapper's renderer is in the model's render
        // set; otherwise bone stays null and initialValue falls back to the wrapper's rotation
        // point.
        if (model.getShouldRender().contains(wrapper.getModelRenderer())) {
            bone = (BonesItem) model.getIndexBones().get(boneName);
        } else {
            bone = null;
        }
    }

    /**
     * 获取目标的初始值向量
     */
    @Override
    public float[] initialValue() {
        float[] vector = new float[3];
        if (bone != null) {
            // Pivot values are divided by 16, so a pivot of 8 becomes 0.5, and Y is negated here;
            // update negates Y again when it applies the offsets.
            vector[0] = (Float) bone.getPivot().get(0) / 16.0F;
            vector[1] = -(Float) bone.getPivot().get(1) / 16.0F;
            vector[2] = (Float) bone.getPivot().get(2) / 16.0F;
        } else {
            // 没有对应的骨骼时使用模型渲染器自身的旋转点作为初始值
            vector[0] = wrapper.getRotationPointX() / 16.0F;
            vector[1] = wrapper.getRotationPointY() / 16.0F;
            vector[2] = wrapper.getRotationPointZ() / 16.0F;
        }
        return vector;
    }

    @Override
    public ObjectAnimationChannel.ChannelType getType() {
        return ObjectAnimationChannel.ChannelType.TRANSLATION;
    }

    /**
     * 更新动画向量
     */
    @Override
    public void update(float[] vector, boolean isAdd) {
        // When isAdd is true the vector is added to the existing offsets, and when it is false it
        // overwrites them; in both cases Y is sign-flipped before it reaches the wrapper.
        if (isAdd) {
            wrapper.addOffsetX(vector[0]);
            wrapper.addOffsetY(-vector[1]);
            wrapper.addOffsetZ(vector[2]);
        } else {
            wrapper.setOffsetX(vector[0]);
            wrapper.setOffsetY(-vector[1]);
            wrapper.setOffsetZ(vector[2]);
        }
    }
}
