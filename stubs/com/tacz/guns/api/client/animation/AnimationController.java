// Stand-in for the gun mod's AnimationController (not the real class): records which animation runs on each track and counts updates; no poses are computed.
package com.tacz.guns.api.client.animation;

import com.tacz.guns.client.model.BedrockAnimatedModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnimationController {
    private final List<ObjectAnimation> prototypes;
    private final BedrockAnimatedModel model;
    private final Map<Integer, String> runningNames = new HashMap<>();
    private final Map<Integer, ObjectAnimation.PlayType> playTypes = new HashMap<>();
    private final Map<Integer, Float> transitionTimes = new HashMap<>();
    private long updateCount;

    public AnimationController(List<ObjectAnimation> prototypes, BedrockAnimatedModel model) {
        this.prototypes = prototypes == null ? new ArrayList<>() : prototypes;
        this.model = model;
    }

    public void runAnimation(int track, String animationName, ObjectAnimation.PlayType playType, float transitionTimeS) {
        runningNames.put(track, animationName);
        playTypes.put(track, playType);
        transitionTimes.put(track, transitionTimeS);
    }

    /** containPrototype: whether an animation of that name is among the prototypes */
    public boolean containPrototype(String name) {
        return getPrototypes().stream().anyMatch(p -> p.getName().equals(name));
    }

    public void update() {
        // Only counts calls, whereas the gun mod's controller advances the running animations and
        // applies them to the model here.
        updateCount++;
    }

    public String getRunningAnimationName(int track) {
        return runningNames.get(track);
    }

    public ObjectAnimation.PlayType getPlayType(int track) {
        return playTypes.get(track);
    }

    public long getUpdateCount() {
        return updateCount;
    }

    public List<ObjectAnimation> getPrototypes() {
        return prototypes;
    }

    public BedrockAnimatedModel getModel() {
        return model;
    }
}
