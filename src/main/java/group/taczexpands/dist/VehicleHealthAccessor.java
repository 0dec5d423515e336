/*
 * Reads and writes health only on entities that are VehicleEntity instances, and leaves every
 * other entity untouched.
 */
package group.taczexpands.dist;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

import net.minecraft.world.entity.Entity;

public final class VehicleHealthAccessor {
    public static final VehicleHealthAccessor INSTANCE;

    /**
     * Returns a boxed Float so that a non-vehicle gives null instead of a number, and callers must
     * check for null before unboxing.
     */
    public final Float getVehicleMaxHealth(Entity entity) {
        if (entity instanceof VehicleEntity) {
            return ((VehicleEntity) entity).getMaxHealth();
        }
        return null;
    }

    public final Float getVehicleHealth(Entity entity) {
        if (entity instanceof VehicleEntity) {
            return ((VehicleEntity) entity).getHealth();
        }
        return null;
    }

    /**
     * Does nothing for entities that are not vehicles and gives the caller no sign of that.
     */
    public final void setVehicleHealth(Entity entity, float health) {
        if (entity instanceof VehicleEntity) {
            ((VehicleEntity) entity).setHealth(health);
        }
    }

    private VehicleHealthAccessor() {
    }

    static {
        VehicleHealthAccessor vehicleHealthAccessor = new VehicleHealthAccessor();
        INSTANCE = vehicleHealthAccessor;
    }
}
