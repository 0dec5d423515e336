/*
 * Static combat helpers. One tests with block raycasts whether one living entity can see another.
 * The other changes an entity's velocity by distance so it is pulled toward a point. The knockback
 * helper writes the velocity and, for a ServerPlayer, also sends that exact velocity as a
 * SET_VELOCITY ImpulsePacket through PacketSender.
 */
package group.taczexpands.dist;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class CombatUtils {

    /**
     * Distance at which the pull reaches full baseImpact; closer entities get a linear fraction of
     * it.
     */
    private static final double KNOCKBACK_RANGE = 6.0;

    private static final double KNOCKBACK_SCALE = 0.25;

    /**
     * Inside this distance the pull is replaced by damping of horizontal velocity.
     */
    private static final double NEAR_DISTANCE = 2.0;

    /**
     * checkLevel values above this also cast a second ray from startFeet.
     */
    private static final int FEET_CHECK_LEVEL = 10;

    /**
     * Returns true only when no cast ray hits a block collider; fluids are ignored and the caster
     * is the context entity. With checkLevel 10 or less only the start-to-end ray is tested; with
     * 11 or more the startFeet ray must also be clear.
     */
    public static final boolean hasClearLineOfSight(LivingEntity $this$hasClearLineOfSight, LivingEntity other, int checkLevel) {
        Level level = $this$hasClearLineOfSight.m_9236_();

        Vec3 start = $this$hasClearLineOfSight.m_146892_();
        Vec3 startFeet = $this$hasClearLineOfSight.m_20182_();
        Vec3 end = other.m_146892_();

        BlockHitResult eye = level.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, $this$hasClearLineOfSight));

        BlockHitResult feet = checkLevel > FEET_CHECK_LEVEL ? level.m_45547_(new ClipContext(startFeet, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, $this$hasClearLineOfSight)) : null;

        BlockHitResult checkResult = eye.m_6662_() == HitResult.Type.BLOCK ? eye : (feet != null ? feet.m_6662_() : null) == HitResult.Type.BLOCK ? feet : null;

        return checkResult == null;
    }

    /**
     * Moves the entity's velocity a quarter of the way toward a target velocity aimed at from,
     * whose length is baseImpact times factor; entities very near from are only slowed instead.
     */
    public static final void applyKnockbackFrom(LivingEntity $this$applyKnockbackFrom, Vec3 from, double baseImpact) {
        Vec3 entityPos = $this$applyKnockbackFrom.m_20182_();
        Vec3 diff = from.m_82546_((Vec3) entityPos);

        double distance = diff.m_82553_();

        // Multiplying by (0.1, 1, 0.1) cuts horizontal speed to a tenth and keeps vertical speed.
        if (distance < NEAR_DISTANCE) {
            Vec3 scale = new Vec3(0.1, 1.0, 0.1);

            Vec3 newVelocity = $this$applyKnockbackFrom.m_20184_().m_82542_(scale.f_82479_, scale.f_82480_, scale.f_82481_);
            $this$applyKnockbackFrom.m_20256_(newVelocity);

            if (((Object) $this$applyKnockbackFrom) instanceof ServerPlayer) {
                PacketSender.INSTANCE.sendToPlayer(new ImpulsePacket(ImpulsePacket.Action.SET_VELOCITY, 0, 0.0F, 0.0F, null, newVelocity),
                        (ServerPlayer) $this$applyKnockbackFrom);
            }
            return;
        }

        // Example: distance 3 gives factor 0.5 and distance 9 clamps to 1. With baseImpact 2,
        // distance 3 and zero velocity, the target velocity has length 1 and the impulse 0.25.
        double factor = Mth.m_14008_(distance / KNOCKBACK_RANGE, 0.0, 1.0);

        Vec3 normalized = diff.m_82541_();
        Vec3 scaledKnockback = normalized.m_82490_(baseImpact * factor);
        Vec3 impulse = scaledKnockback.m_82546_($this$applyKnockbackFrom.m_20184_()).m_82490_(KNOCKBACK_SCALE);

        // Only the vertical part of the impulse is limited, so one call changes vertical speed by
        // at most 0.5.
        double clampedY = Mth.m_14008_(impulse.f_82480_, -0.5, 0.5);
        Vec3 finalKnockback = $this$applyKnockbackFrom.m_20184_().m_82520_(impulse.f_82479_, clampedY, impulse.f_82481_);

        $this$applyKnockbackFrom.m_20256_(finalKnockback);
        $this$applyKnockbackFrom.f_19812_ = true;

        if (((Object) $this$applyKnockbackFrom) instanceof ServerPlayer) {
            PacketSender.INSTANCE.sendToPlayer(new ImpulsePacket(ImpulsePacket.Action.SET_VELOCITY, 0, 0.0F, 0.0F, null, finalKnockback),
                    (ServerPlayer) $this$applyKnockbackFrom);
        }
    }
}
