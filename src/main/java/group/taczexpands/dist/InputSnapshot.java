/*
 * Holds a fixed set of movement values together with an Input object, readable afterwards only
 * through getters.
 */
package group.taczexpands.dist;

import net.minecraft.client.player.Input;

// Snapshot of input data.
public final class InputSnapshot {
    private final float forwardImpulse;
    private final float leftImpulse;
    private final float jumpAmount;
    private final Input input;
    private final float sideAmount;
    private final float forwardAmount;
    private final float sneakAmount;

    public final float getForwardImpulse() {
        return this.forwardImpulse;
    }

    public final float getLeftImpulse() {
        return this.leftImpulse;
    }

    public final float getJumpAmount() {
        return this.jumpAmount;
    }

    public final float getForwardAmount() {
        return this.forwardAmount;
    }

    /**
     * Arguments come in a different order from the field declarations: forward and side amounts
     * first, then the two impulses, the Input, then jump and sneak. Swapping two float arguments
     * still compiles.
     */
    public InputSnapshot(float forwardAmount, float sideAmount, float forwardImpulse, float leftImpulse, Input input, float jumpAmount, float sneakAmount) {
        this.forwardAmount = forwardAmount;
        this.sideAmount = sideAmount;
        this.forwardImpulse = forwardImpulse;
        this.leftImpulse = leftImpulse;
        // Keeps the given Input reference itself, so later changes to that object show through
        // getInput.
        this.input = input;
        this.jumpAmount = jumpAmount;
        this.sneakAmount = sneakAmount;
    }

    public final float getSneakAmount() {
        return this.sneakAmount;
    }

    public final Input getInput() {
        return this.input;
    }

    public final float getSideAmount() {
        return this.sideAmount;
    }
}
