/*
 * Holds a charge fraction for one tracked use. Every time the charge is written, a start value is
 * also read from the running server.
 */
package group.taczexpands.dist;

import kotlin.ranges.RangesKt;

import net.minecraftforge.server.ServerLifecycleHooks;

public final class ChargeTracker {
    private int startTick;
    private float charge;

    public final float getCharge() {
        return this.charge;
    }

    // -1 when the charge is outside [0, 1), otherwise a step from 0 to 9
    public final int getScaledCharge() {
        // Example: a charge of 0.47 gives 4.7, which truncates to 4. A charge of 1.0, or a NaN
        // charge, fails the range test and yields -1. Inside the range the product stays below 10,
        // so the result is already between 0 and 9.
        return !RangesKt.rangeUntil(0.0F, 1.0F).contains(this.charge)
                ? -1 : RangesKt.coerceIn((int)(this.charge * 10.0F), 0, 9);
    }

    public final int getStartTick() {
        return this.startTick;
    }

    public final void setStartTick(int startTick) {
        this.startTick = startTick;
    }

    public final void setCharge(float charge) {
        // Re-stamps startTick from the server on each write, so a later setStartTick call is
        // overwritten by the next setCharge.
        this.startTick = ServerLifecycleHooks.getCurrentServer().m_129921_();
        this.charge = charge;
    }
}
