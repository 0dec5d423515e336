package group.taczexpands.dist;

/**
 * Dash settings of a PlayerMotionHandler.
 */
public final class MotionSettings {
    /**
     * How the dash moves the player: NO_CLIP passes through blocks, STEP_UP lifts the player over
     * a one-block obstacle.
     */
    public enum Mode {
        NO_CLIP,
        STEP_UP
    }

    private MotionSettings() {
    }
}
