// Stand-in for the gun mod's GunAnimationStateContext (not the real class): the current gun stack and the animation tracks handed out;
// running/stopping an animation goes to the state machine's AnimationController when one is set, and is recorded per track.
package com.tacz.guns.client.animation.statemachine;

import com.tacz.guns.api.client.animation.AnimationController;
import com.tacz.guns.api.client.animation.ObjectAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

public class GunAnimationStateContext {
    private ItemStack currentGunItem;
    private AnimationController controller;
    private int nextTrack;
    // track slots the mod's accessor mixin keeps (IAccessorAnimationStateContext.getTrackSlots)
    private final List<Integer> trackSlots = new ArrayList<>();
    private final Map<Integer, String> runningAnimations = new HashMap<>();

    public ItemStack getCurrentGunItem() {
        return currentGunItem;
    }

    public void setCurrentGunItem(ItemStack stack) {
        this.currentGunItem = stack;
    }

    public void setAnimationController(AnimationController controller) {
        this.controller = controller;
    }

    /** Hands out the next free track number (the argument is the track line, ignored here). */
    public int assignNewTrack(int trackLine) {
        return nextTrack++;
    }

    /** playType is the ordinal of ObjectAnimation.PlayType (as the mod's packet carries it). */
    public void runAnimation(String name, int track, boolean blending, int playType, float transitionTimeS) {
        runningAnimations.put(track, name);
        if (controller != null) {
            controller.runAnimation(track, name, ObjectAnimation.PlayType.values()[playType], transitionTimeS);
        }
    }

    public void stopAnimation(int track) {
        runningAnimations.remove(track);
    }

    public String getRunningAnimation(int track) {
        return runningAnimations.get(track);
    }

    public List<Integer> getTrackSlots() {
        return trackSlots;
    }
}
