/*
 * Lets a held gun work as a shield, using the ShieldConfig found in the extra data of the
 * main-hand gun stack. Blocking needs the gun operator's synced aim state to match the config's
 * blockingCondition, durability left, no item cooldown for a player, and the threat inside a cone
 * set by blockingAngle. Damage is then scaled against blockingPower and wear is added to the
 * stack. Disabling puts the item on cooldown, which makes later cone checks fail, and dispatches
 * AIM_SWITCH.
 */
package group.taczexpands.dist;

import com.tacz.guns.api.entity.IGunOperator;

import group.taczexpands.common.accessor.IAccessorGunData;

import kotlin.NoWhenBranchMatchedException;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public final class GunShieldHandler {

    public static final GunShieldHandler INSTANCE = new GunShieldHandler();

    /**
     * Wear added is baseDurabilityDamage, plus extraDurabilityDamageOnBlocked only while
     * finalDamage stays positive. With base 1 and extra 2, finalDamage 3 adds 3 wear and
     * finalDamage 0 adds 1.
     */
    public final void adjustHeldGunSlot(LivingEntity entity, float originalDamage, float finalDamage) {
        ShieldConfig options = getGunData(entity);
        if (options == null) return;

        int baseDamage = options.baseDurabilityDamage;
        int extraDamage = finalDamage > 0 ? options.extraDurabilityDamageOnBlocked : 0;
        GunWearHandler.INSTANCE.addWear(entity.m_21205_(), baseDamage + extraDamage);
    }

    /**
     * Returns 1 when amount is null, there is no config or blockingPower is not positive. With
     * blockingPower 10: amount 4 gives 1, amount 7 gives (10-7)/5 = 0.6, and 10 or
     * more gives 0.
     */
    public final float getDamageMultiplier(LivingEntity entity, Integer amount) {
        if (amount == null) return 1;

        float amountValue = amount.intValue();
        ShieldConfig options = getGunData(entity);
        if (options == null) return 1;

        if (options.blockingPower <= 0) return 1;

        if (amountValue >= options.blockingPower) return 0;

        if (amountValue < (options.blockingPower * 0.5f)) return 1;

        // Between half and all of blockingPower the multiplier falls linearly from 1 toward 0. The
        // clamp keeps the result inside 0..1.
        return Mth.m_14036_((options.blockingPower - amountValue) / (options.blockingPower * 0.5f), 0f, 1f);
    }

    public static float getDamageMultiplier$default(GunShieldHandler aimStateHandler, LivingEntity entity, Integer amount, int defaultMask, Object o) {
        // When bit 2 of defaultMask is set, amount becomes null, so the call returns 1 as if no
        // amount were given.
        if ((defaultMask & 2) != 0) amount = null;
        return aimStateHandler.getDamageMultiplier(entity, amount);
    }

    public final boolean isEntityInAimCone(LivingEntity entity, Vec3 entityPos, Integer amount) {
        if (entityPos == null) return false;
        ShieldConfig options = getGunData(entity);
        if (options == null) return false;
        if (!isAiming(entity)) return false;
        if (!GunWearHandler.INSTANCE.hasDurabilityLeft(entity.m_21205_())) return false;
        // A player whose held item is on cooldown, as after applyAimSwitchEffect, cannot block.
        if (((Object) entity) instanceof ServerPlayer) if (((ServerPlayer) ((Object) entity)).m_36335_().m_41519_(((ServerPlayer) ((Object) entity)).m_21205_().m_41720_()))
            return false;

        Vec3 lookVec = entity.m_20252_(1.0f);
        Vec3 selfEntityCenter = GunTargetFilters.getEyeOrBoxCenter(entity);

        // expectedVec is the unit vector m_82505_ gives between entityPos and the holder's eye or
        // box center. With blockingAngle 60, cos(120°) = -0.5, so the position passes when dot <
        // 0.5.
        double cos = Math.cos(Math.toRadians(180f - options.blockingAngle));
        Vec3 expectedVec = entityPos.m_82505_(selfEntityCenter).m_82541_();

        double dot = expectedVec.m_82526_(lookVec);

        if (!(dot < -cos)) return false;
        if (amount == null) return true;
        // Inside the cone, an amount at or above blockingPower is still not blocked. A null amount
        // skips this test.
        if (amount.intValue() >= options.blockingPower) return false;
        return true;
    }

    public static boolean isEntityInAimCone$default(GunShieldHandler aimStateHandler, LivingEntity entity, Vec3 entityPos, Integer amount, int defaultMask, Object o) {
        if ((defaultMask & 4) != 0) amount = null;
        return aimStateHandler.isEntityInAimCone(entity, entityPos, amount);
    }

    /**
     * Only a ServerPlayer whose shield config has canBeDisabledByAxes set is affected. Its held
     * item gets options.cooldown ticks of cooldown, and AIM_SWITCH skills run with a context whose
     * second argument is null.
     */
    public final void applyAimSwitchEffect(LivingEntity entity) {
        if (((Object) entity) instanceof ServerPlayer) {
        } else {
            return;
        }

        ServerPlayer serverPlayer = (ServerPlayer) ((Object) entity);

        ShieldConfig options = getGunData(serverPlayer);
        if (options == null) return;
        if (!options.canBeDisabledByAxes) return;

        serverPlayer.m_36335_().m_41524_(serverPlayer.m_21205_().m_41720_(), options.cooldown);
        BulletEventContext context = new BulletEventContext(serverPlayer, null);
        ExpandManager.INSTANCE.expandNode(DispatchKind.AIM_SWITCH, context, -1);
    }

    public final boolean isAimStateMatched(LivingEntity entity, AimState shielding) {
        // NOT_AIMING needs the synced aiming flag off and progress at 0 or below. AIMING needs the
        // flag on and progress at 1 or above. While aiming in or out, only ALWAYS matches.
        return switch (shielding) {
            case NOT_AIMING -> {
                IGunOperator operator1 = IGunOperator.fromLivingEntity(entity);
                yield !operator1.getSynIsAiming() && operator1.getSynAimingProgress() <= 0;
            }

            case AIMING -> {
                IGunOperator operator = IGunOperator.fromLivingEntity(entity);
                yield operator.getSynIsAiming() && operator.getSynAimingProgress() >= 1;
            }

            case ALWAYS -> true;

            default -> throw new NoWhenBranchMatchedException();
        };
    }

    public final boolean isAiming(LivingEntity entity) {
        ShieldConfig options = getGunData(entity);
        if (options == null || !isAimStateMatched(entity, options.blockingCondition)) return false;
        return true;
    }

    /**
     * Reads only the main-hand stack. The result is null when the stack has no gun extra data or
     * that data has no shield entry.
     */
    public final ShieldConfig getGunData(LivingEntity entity) {
        ItemStack stack = entity.m_21205_();
        GunOptionsConfig options = IAccessorGunData.getGunExtraFromStack(stack);
        return options != null ? options.shield : null;
    }

    private GunShieldHandler() {}
}
