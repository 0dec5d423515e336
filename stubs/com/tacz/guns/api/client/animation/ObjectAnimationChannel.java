// Stand-in for the gun mod's ObjectAnimationChannel (not the real class): a channel type and the listeners fed by it.
package com.tacz.guns.api.client.animation;

import java.util.ArrayList;
import java.util.List;

public class ObjectAnimationChannel {
    public enum ChannelType {
        TRANSLATION,
        ROTATION,
        SCALE
    }

    private final ChannelType type;
    private final List<AnimationListener> listeners = new ArrayList<>();

    public ObjectAnimationChannel(ChannelType type) {
        this.type = type;
    }

    public ChannelType getType() {
        return type;
    }

    public void addListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public List<AnimationListener> getListeners() {
        return listeners;
    }
}
