/*
 * Holds the synced data keys and the process-wide hook functions that extend kinetic bullet
 * entities. The eight accessors are registered against EntityKineticBullet when this class
 * initializes. defineKeys must then run on each bullet's data so that every key has a default
 * before it is read or written. The three handlers are static, so one setter call through INSTANCE
 * replaces that hook for all bullets, and each hook stays null until it is set.
 */
package group.taczexpands.dist;

import com.tacz.guns.entity.EntityKineticBullet;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;

@SuppressWarnings("unchecked")
public final class BulletDataKeys {
    public static final BulletDataKeys INSTANCE = new BulletDataKeys();
    /**
     * Ids are assigned in the order these initializers run, so adding, removing or reordering keys
     * shifts the ids of later ones. The serializer matches each accessor's value type: boolean,
     * string or float.
     */
    private static final EntityDataAccessor<Boolean> hitAllowedKey = SynchedEntityData.m_135353_(EntityKineticBullet.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<String> modelKey = SynchedEntityData.m_135353_(EntityKineticBullet.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<Float> velocityKey = SynchedEntityData.m_135353_(EntityKineticBullet.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> lengthKey = SynchedEntityData.m_135353_(EntityKineticBullet.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> rangeKey = SynchedEntityData.m_135353_(EntityKineticBullet.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Boolean> gravityEnabledKey = SynchedEntityData.m_135353_(EntityKineticBullet.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> glowKey = SynchedEntityData.m_135353_(EntityKineticBullet.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> widthKey = SynchedEntityData.m_135353_(EntityKineticBullet.class, EntityDataSerializers.f_135029_);
    /**
     * Shared by every bullet because they are static, not stored per entity.
     */
    private static Function1<? super EntityKineticBullet, Pair<Boolean, Boolean>> hitResultHandler;
    private static Function1<? super EntityKineticBullet, Unit> tickHandler;
    private static Function1<? super EntityKineticBullet, Boolean> removeCondition;

    /**
     * Private, so INSTANCE is the only object; all state is static in any case.
     */
    private BulletDataKeys() {
    }

    /** Defines the keys on a bullet's data (from the bullet's defineSynchedData), for the client's camera and compass. */
    public final void defineKeys(SynchedEntityData data) {
        // The defaults are false for the flags, an empty model name, and 0 for velocity, length,
        // range and width.
        data.m_135372_(hitAllowedKey, false);
        data.m_135372_(modelKey, "");
        data.m_135372_(velocityKey, 0f);
        data.m_135372_(lengthKey, 0f);
        data.m_135372_(rangeKey, 0f);
        data.m_135372_(gravityEnabledKey, false);
        data.m_135372_(glowKey, false);
        data.m_135372_(widthKey, 0f);
    }

    public final EntityDataAccessor<Boolean> getHitAllowedKey() {
        return hitAllowedKey;
    }

    public final EntityDataAccessor<String> getModelKey() {
        return modelKey;
    }

    public final EntityDataAccessor<Float> getVelocityKey() {
        return velocityKey;
    }

    public final EntityDataAccessor<Float> getLengthKey() {
        return lengthKey;
    }

    public final EntityDataAccessor<Float> getRangeKey() {
        return rangeKey;
    }

    public final EntityDataAccessor<Boolean> getGravityEnabledKey() {
        return gravityEnabledKey;
    }

    public final EntityDataAccessor<Boolean> getGlowKey() {
        return glowKey;
    }

    public final EntityDataAccessor<Float> getWidthKey() {
        return widthKey;
    }

    /**
     * Narrows the stored wildcard type to the exact type with an unchecked cast, and returns null
     * if no handler has been set.
     */
    public final Function1<EntityKineticBullet, Pair<Boolean, Boolean>> getHitResultHandler() {
        return (Function1) hitResultHandler;
    }

    /**
     * Overwrites any earlier handler without chaining; the same holds for the other two setters.
     */
    public final void setHitResultHandler(Function1<? super EntityKineticBullet, Pair<Boolean, Boolean>> function1) {
        hitResultHandler = function1;
    }

    public final Function1<EntityKineticBullet, Unit> getTickHandler() {
        return (Function1) tickHandler;
    }

    public final void setTickHandler(Function1<? super EntityKineticBullet, Unit> function1) {
        tickHandler = function1;
    }

    /**
     * Like the other handler getters, this returns whatever function was last set, or null.
     */
    public final Function1<EntityKineticBullet, Boolean> getRemoveCondition() {
        return (Function1) removeCondition;
    }

    public final void setRemoveCondition(Function1<? super EntityKineticBullet, Boolean> function1) {
        removeCondition = function1;
    }
}
