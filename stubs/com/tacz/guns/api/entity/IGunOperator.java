// Stand-in for the gun mod's IGunOperator (not the real interface): the real one is mixed into LivingEntity; here each entity gets a plain State from a weak map.
package com.tacz.guns.api.entity;

import com.tacz.guns.entity.shooter.ShooterDataHolder;
import com.tacz.guns.resource.modifier.AttachmentCacheProperty;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

/**
 * Each entity's State comes from a synchronized weak map; the aiming flag and progress live in its
 * ShooterDataHolder, the reload state starts as not reloading, and the cache property stays null
 * until set.
 */
public interface IGunOperator {
    boolean getSynIsAiming();

    float getSynAimingProgress();

    ReloadState getSynReloadState();

    AttachmentCacheProperty getCacheProperty();

    ShooterDataHolder getDataHolder();

    static IGunOperator fromLivingEntity(LivingEntity entity) {
        return State.of(entity);
    }

    /** Plain per-entity operator state; a run sets it through the setters. */
    class State implements IGunOperator {
        private static final Map<LivingEntity, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

        private final ShooterDataHolder dataHolder = new ShooterDataHolder();
        private ReloadState reloadState = new ReloadState();
        private AttachmentCacheProperty cacheProperty;

        public static State of(LivingEntity entity) {
            return STATES.computeIfAbsent(entity, e -> new State());
        }

        @Override
        public boolean getSynIsAiming() {
            return dataHolder.isAiming;
        }

        public void setSynIsAiming(boolean aiming) {
            dataHolder.isAiming = aiming;
        }

        @Override
        public float getSynAimingProgress() {
            return dataHolder.aimingProgress;
        }

        public void setSynAimingProgress(float progress) {
            dataHolder.aimingProgress = progress;
        }

        @Override
        public ReloadState getSynReloadState() {
            return reloadState;
        }

        public void setSynReloadState(ReloadState reloadState) {
            this.reloadState = reloadState;
        }

        @Override
        public AttachmentCacheProperty getCacheProperty() {
            return cacheProperty;
        }

        public void setCacheProperty(AttachmentCacheProperty cacheProperty) {
            this.cacheProperty = cacheProperty;
        }

        @Override
        public ShooterDataHolder getDataHolder() {
            return dataHolder;
        }
    }
}
