package group.taczexpands.server.accessor;

/**
 * Server-side extras that a mixin adds to LivingEntity (the host class implements this
 * interface).
 */
public interface IAccessorLivingEntity {

    /**
     * Ticks a mob stays flashed (FlashEmitter sets it after clearing the mob's target).
     */
    void setFlashDuration(int duration);

}
