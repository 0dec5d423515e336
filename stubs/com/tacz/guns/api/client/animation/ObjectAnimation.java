// Stand-in for the gun mod's ObjectAnimation (not the real class): a named animation with its channels; no keyframes are evaluated.
package com.tacz.guns.api.client.animation;

import java.util.ArrayList;
import java.util.List;

public class ObjectAnimation {
    public enum PlayType {
        PLAY_ONCE_HOLD,
        PLAY_ONCE_STOP,
        LOOP
    }

    public final String name;
    private final List<ObjectAnimationChannel> channels = new ArrayList<>();

    public ObjectAnimation(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<ObjectAnimationChannel> getChannels() {
        return channels;
    }
}
