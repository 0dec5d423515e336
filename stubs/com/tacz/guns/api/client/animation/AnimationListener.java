// Stand-in for the gun mod's AnimationListener (not the real interface): receives the values of one animation channel.
package com.tacz.guns.api.client.animation;

public interface AnimationListener {
    float[] initialValue();

    ObjectAnimationChannel.ChannelType getType();

    void update(float[] value, boolean blend);
}
