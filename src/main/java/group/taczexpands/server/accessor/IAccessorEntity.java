package group.taczexpands.server.accessor;

import java.util.Map;

/**
 * Server-side extras that a mixin adds to Entity (the host class implements this interface).
 */
public interface IAccessorEntity {

    /**
     * Cooldown group -> tick count (the entity's f_19797_) of its last hurt by that group.
     * HurtEffect reads and writes it in place, so it must be mutable.
     */
    Map<String, Integer> getCooldownMap();

    /**
     * Extra damage while burning, set by the Ignite action.
     */
    void setExtraDamage(float extraDamage);

}
