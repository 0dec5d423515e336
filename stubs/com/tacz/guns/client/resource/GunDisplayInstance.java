// Stand-in for the gun mod's GunDisplayInstance (not the real class): a gun's client display, here only its animation state machine and laser config.
package com.tacz.guns.client.resource;

import com.tacz.guns.client.animation.statemachine.GunAnimationStateMachine;
import com.tacz.guns.client.resource.pojo.display.LaserConfig;

public class GunDisplayInstance {
    private GunAnimationStateMachine animationStateMachine;
    private LaserConfig laserConfig;

    public GunAnimationStateMachine getAnimationStateMachine() {
        return animationStateMachine;
    }

    public void setAnimationStateMachine(GunAnimationStateMachine stateMachine) {
        this.animationStateMachine = stateMachine;
    }

    public LaserConfig getLaserConfig() {
        return laserConfig;
    }

    public void setLaserConfig(LaserConfig laserConfig) {
        this.laserConfig = laserConfig;
    }
}
