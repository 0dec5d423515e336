// Stand-in for the gun mod's ReloadState (not the real class): a reload state type and the time left.
package com.tacz.guns.api.entity;

public class ReloadState {
    public enum StateType {
        NOT_RELOADING,
        RELOADING;

        public boolean isReloading() {
            return this != NOT_RELOADING;
        }
    }

    private StateType stateType;
    private long countDown;

    public ReloadState() {
        this(StateType.NOT_RELOADING, -1);
    }

    public ReloadState(StateType stateType, long countDown) {
        this.stateType = stateType;
        this.countDown = countDown;
    }

    public StateType getStateType() {
        return stateType;
    }

    public void setStateType(StateType stateType) {
        this.stateType = stateType;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }
}
