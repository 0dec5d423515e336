// Stand-in for the gun mod's ShooterDataHolder (not the real class): per-shooter data as public fields; also serves as the client data holder.
package com.tacz.guns.entity.shooter;

import com.tacz.guns.api.entity.IGunOperator;

import java.util.function.Predicate;

public class ShooterDataHolder {
    public long baseTimestamp = System.currentTimeMillis();
    public long clientBaseTimestamp = System.currentTimeMillis();
    public boolean isAiming;
    public float aimingProgress;
    // set by lockState; while it holds for the operator the state is locked
    public Predicate<IGunOperator> lockedCondition;

    public void lockState(Predicate<IGunOperator> condition) {
        this.lockedCondition = condition;
    }

    public boolean isStateLocked(IGunOperator operator) {
        return lockedCondition != null && lockedCondition.test(operator);
    }
}
