/*
 * Keeps client-side aim-shake trajectories in shared static state: a list of added entries and one
 * current trajectory for the local player's aiming. update creates the current trajectory from the
 * held gun's aimShake settings when the player is aiming. It clears that trajectory whenever the
 * player, the gun options, the shake settings or aiming is absent. tick prunes each entry, and the
 * current trajectory, that is no longer active at the current wall-clock time in milliseconds.
 */
package group.taczexpands.dist;

import com.tacz.guns.api.entity.IGunOperator;

import group.taczexpands.common.accessor.IAccessorGunData;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;

public final class AimTrackerManager {
    private static final List<AimTrajectory> entries;
    private static AimTrajectory currentAim;
    public static final AimTrackerManager INSTANCE;

    public final void clear() {
        entries.clear();
        currentAim = null;
    }

    /**
     * Returns the live list itself, so a caller that changes it changes the manager's entries.
     */
    public final List<AimTrajectory> getEntries() {
        return entries;
    }

    public final void add(AimTrajectory aim) {
        entries.add(aim);
    }

    public final AimTrajectory getCurrentAim() {
        return currentAim;
    }

    public final void setCurrentAim(AimTrajectory aim) {
        currentAim = aim;
    }

    public final void update() {
        LocalPlayer p = Minecraft.m_91087_().f_91074_;
        if (p != null) {
            GunOptionsConfig v = IAccessorGunData.getGunExtraFromStack(p.m_21205_());
            if (v != null) {
                CameraShakeConfig aim = v.aimShake;
                if (aim != null) {
                    if (IGunOperator.fromLivingEntity((LivingEntity) p).getSynIsAiming()) {
                        // A trajectory is built only when none exists, so repeated calls while
                        // aiming keep the same one running rather than restarting it.
                        if (currentAim == null) {
                            // 86400000 毫秒即 24 小时
                            AimTrajectory trajectory = new AimTrajectory(aim.amplitudeYRot, aim.amplitudeXRot, 86400000L, aim.frequencyHz, aim.randomness, aim.dynamicPhaseOffset, aim.phaseOffsetYRot, aim.phaseOffsetXRot, aim.delay);
                            currentAim = trajectory;
                        }
                    } else {
                        currentAim = null;
                    }
                    return;
                }

                currentAim = null;
                return;
            }

            currentAim = null;
            return;
        }

        currentAim = null;
    }

    public final void tick() {
        long nowMs = System.currentTimeMillis();
        // One timestamp is taken for the whole pass, so entries and the current trajectory are
        // judged against the same instant.
        Function1 expiredCheck = it -> isExpired(nowMs, (AimTrajectory) it);
        entries.removeIf(it -> testWith(expiredCheck, it));
        if (currentAim != null) {
            if (!currentAim.isActive(nowMs)) {
                currentAim = null;
            }

        }
    }

    private AimTrackerManager() {
    }

    private static boolean isExpired(long nowMs, AimTrajectory aim) {
        return !aim.isActive(nowMs);
    }

    /**
     * Unboxes the function's result; the expiry predicate passed in always yields a Boolean.
     */
    private static boolean testWith(Function1 function, Object value) {
        return (Boolean) function.invoke(value);
    }

    static {
        INSTANCE = new AimTrackerManager();
        entries = new ArrayList<>();
    }
}
