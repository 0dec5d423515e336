// Stand-in for the gun mod's IClientPlayerGunOperator (not the real interface): records the local player's gun actions; aiming is shared with IGunOperator's state.
package com.tacz.guns.api.client.gameplay;

import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.entity.shooter.ShooterDataHolder;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * One State per local player sits in a synchronized weak map; the four actions only bump counters,
 * draw stores the stack, and aim writes the shared IGunOperator flag and sets progress straight to
 * 1 or 0.
 */
public interface IClientPlayerGunOperator {
    void shoot();

    void reload();

    void inspect();

    void melee();

    void draw(ItemStack lastItem);

    void aim(boolean isAim);

    boolean isAim();

    ShooterDataHolder getDataHolder();

    static IClientPlayerGunOperator fromLocalPlayer(LocalPlayer player) {
        return State.of(player);
    }

    /** Counts each action; draw keeps the stack it was given. */
    class State implements IClientPlayerGunOperator {
        private static final Map<LocalPlayer, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

        private final IGunOperator.State operator;
        public int shootCount;
        public int reloadCount;
        public int inspectCount;
        public int meleeCount;
        public ItemStack lastDrawnFrom;

        private State(IGunOperator.State operator) {
            this.operator = operator;
        }

        public static State of(LocalPlayer player) {
            return STATES.computeIfAbsent(player, p -> new State(IGunOperator.State.of(p)));
        }

        @Override
        public void shoot() {
            shootCount++;
        }

        @Override
        public void reload() {
            reloadCount++;
        }

        @Override
        public void inspect() {
            inspectCount++;
        }

        @Override
        public void melee() {
            meleeCount++;
        }

        @Override
        public void draw(ItemStack lastItem) {
            lastDrawnFrom = lastItem;
        }

        @Override
        public void aim(boolean isAim) {
            operator.setSynIsAiming(isAim);
            operator.setSynAimingProgress(isAim ? 1.0f : 0.0f);
        }

        @Override
        public boolean isAim() {
            return operator.getSynIsAiming();
        }

        @Override
        public ShooterDataHolder getDataHolder() {
            return operator.getDataHolder();
        }
    }
}
