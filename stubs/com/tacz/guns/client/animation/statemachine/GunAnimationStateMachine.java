// Stand-in for the gun mod's gun animation state machine (not the real class): holds the context and controller and records the inputs
// triggered on it; no states are evaluated.
package com.tacz.guns.client.animation.statemachine;

import com.tacz.guns.api.client.animation.AnimationController;

import java.util.ArrayList;
import java.util.List;

public class GunAnimationStateMachine {
    private final AnimationController animationController;
    private final GunAnimationStateContext context;
    private final List<String> triggeredInputs = new ArrayList<>();

    public GunAnimationStateMachine(AnimationController animationController, GunAnimationStateContext context) {
        this.animationController = animationController;
        this.context = context;
        if (context != null) {
            context.setAnimationController(animationController);
        }
    }

    public AnimationController getAnimationController() {
        return animationController;
    }

    public GunAnimationStateContext getContext() {
        return context;
    }

    public void trigger(String input) {
        triggeredInputs.add(input);
    }

    public List<String> getTriggeredInputs() {
        return triggeredInputs;
    }
}
