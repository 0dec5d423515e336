/*
 * Loads a Bedrock model for a ScriptedEntity from ClientAssetsManager, builds an animation
 * controller for it, and starts at most one animation in slot 0. The constructor throws if the
 * model is missing or matches neither geometry version. Both start methods return once isPaused is
 * set, so an animation named in the owner's data tag blocks the tick-based trigger.
 * tryTriggerAnimation fires only once, after the owner's f_19797_ reaches startTick.
 */
package group.taczexpands.dist

import com.tacz.guns.api.client.animation.AnimationController
import com.tacz.guns.api.client.animation.Animations
import com.tacz.guns.api.client.animation.ObjectAnimation
import com.tacz.guns.client.model.BedrockAnimatedModel
import com.tacz.guns.client.resource.ClientAssetsManager
import com.tacz.guns.client.resource.pojo.model.BedrockVersion
import net.minecraft.resources.ResourceLocation

class GunModelAnimator(
    val owner: ScriptedEntity,
    val modelLocation: ResourceLocation,
    val textureLocation: ResourceLocation?,
    val animationLocation: ResourceLocation?,
    val animationName: String?,
    val startTick: Int
) {
    companion object {
        /**
         * Resolved once for the class. Entries 0 and 1 are exception messages, 3 and 4 are
         * data-tag keys, and 2 and 5 are names that suppress playback.
         */
        private val lookupStrings = arrayOf(
            StringDecryptor.decrypt("", -183406810),
            StringDecryptor.decrypt("", 1068048870),
            StringDecryptor.decrypt("", 654777583),
            StringDecryptor.decrypt("", -176229486),
            StringDecryptor.decrypt("", -1927161322),
            StringDecryptor.decrypt("", -1408121358)
        )
    }

    var animatedModel: BedrockAnimatedModel
    /**
     * Null only when animationLocation is set but neither asset type is found there, so every
     * runAnimation call is skipped through the safe call.
     */
    var animationController: AnimationController? = null

    // Set once the animation stored in the owner's data tag has been started
    var isPaused = false
    /**
     * Set on the first call at or past startTick, even when animationName is null or equals
     * lookupStrings[2] and nothing plays.
     */
    var isTriggered = false

    init {
        val pojo = ClientAssetsManager.INSTANCE.getBedrockModelPOJO(modelLocation)
            ?: throw RuntimeException(lookupStrings[0])

        animatedModel = when {
            BedrockVersion.isLegacyVersion(pojo) && pojo.geometryModelLegacy != null ->
                BedrockAnimatedModel(
                    pojo,
                    BedrockVersion.LEGACY
                )

            BedrockVersion.isNewVersion(pojo) && pojo.geometryModelNew != null ->
                BedrockAnimatedModel(
                    pojo,
                    BedrockVersion.NEW
                )

            else -> throw RuntimeException(lookupStrings[1])
        }

        animationController = if (animationLocation != null) {
            val gltfAssets = ClientAssetsManager.INSTANCE.getGltfAnimation(animationLocation)
            val bedrockAsset = ClientAssetsManager.INSTANCE.getBedrockAnimations(animationLocation)
            // Bedrock animations take priority when both formats exist at the same location.
            if (bedrockAsset != null)
                Animations.createControllerFromBedrock(bedrockAsset, animatedModel)
            else if (gltfAssets != null)
                Animations.createControllerFromGltf(gltfAssets, animatedModel)
            else null
        } else {
            // Without an animation location an empty controller is still built, so the field stays
            // non-null.
            AnimationController(mutableListOf(), animatedModel)
        }
    }

    fun applyNbtAnimation(){
        if (isPaused) return
        if (!owner.dataTag.m_128441_(lookupStrings[3])) return
        val nbtAnimation = owner.dataTag.m_128461_(lookupStrings[4])
        // Set before the name check, so a null or lookupStrings[5] name still pauses and also
        // blocks tryTriggerAnimation.
        isPaused = true
        if (nbtAnimation != null && nbtAnimation != lookupStrings[5]) {
            animationController?.runAnimation(0, nbtAnimation, ObjectAnimation.PlayType.PLAY_ONCE_HOLD, 0.0f)
        }
    }

    fun tryTriggerAnimation(){
        if (isPaused) return
        if (isTriggered) return
        // With startTick 40, a call at tick 39 returns and the call at 40 triggers.
        if (this.owner.f_19797_ < startTick) return
        isTriggered = true
        if (animationName != null && animationName != lookupStrings[2]) {
            animationController?.runAnimation(0, animationName, ObjectAnimation.PlayType.PLAY_ONCE_HOLD, 0.0f)
        }
    }
}
