// Stand-in for the gun mod's Animations (not the real class): builds a controller over an animation asset; the asset is kept as given, not parsed.
package com.tacz.guns.api.client.animation;

import com.tacz.guns.client.model.BedrockAnimatedModel;

import java.util.ArrayList;

public final class Animations {
    private Animations() {
    }

    // The asset types come from ClientAssetsManager (another stand-in), so they are taken as Object.
    public static AnimationController createControllerFromBedrock(Object bedrockAnimationFile, BedrockAnimatedModel model) {
        return new AnimationController(new ArrayList<>(), model);
    }

    public static AnimationController createControllerFromGltf(Object gltfAnimation, BedrockAnimatedModel model) {
        return new AnimationController(new ArrayList<>(), model);
    }
}
