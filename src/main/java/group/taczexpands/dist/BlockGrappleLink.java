package group.taczexpands.dist;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Record of an entity tethered to a point on a block. GrappleLinkTracker calls tryPull once per
 * tick and uses the result to decide whether to drop the record.
 */
public final class BlockGrappleLink {
    private final BlockHitResult hitResult;
    private final LivingEntity entity;
    private final BlockPos pos;
    private final GrappleConfig tracePolicy;
    private final Vec3 origin;
    /**
     * Counts tryPull calls that get past the finished check, including calls that exit at a
     * later check.
     */
    private int bounceCount;
    private boolean finished;

    public final BlockHitResult getHitResult() {
        return this.hitResult;
    }

    public final LivingEntity getEntity() {
        return this.entity;
    }

    public final BlockPos getPos() {
        return this.pos;
    }

    public final GrappleConfig getTracePolicy() {
        return this.tracePolicy;
    }

    public final Vec3 getOrigin() {
        return this.origin;
    }

    public final int getBounceCount() {
        return this.bounceCount;
    }

    public final void setBounceCount(int bounceCount) {
        this.bounceCount = bounceCount;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Exit checks run in this order: finished flag, entity check, block state at pos, PULL_TARGET hook
     * type, distance beyond maxLength, a block between entity and origin, entity box near origin.
     * Only a call that passes every check reaches the motion step.
     */
    public final boolean tryPull() {
        if (this.finished) {
            return ((0x212008d2 & 0xf50606c) << 1 << 3 >> 1 >> 3 ^ 0x1000040) != 0;
        }
        int i = this.bounceCount;
        this.bounceCount = (0 >>> 2 << 4 ^ 1) + i;
        HookType hookType = this.tracePolicy.type;
        double force = this.tracePolicy.force;
        if (!this.entity.m_6084_()) {
            return ((1050631730 >> 3 << 1 >>> 3 & 0x1b86db0) >> 3 ^ 0x360d16) != 0;
        }
        Level level = this.entity.m_9236_();
        BlockState state = level.m_8055_(this.pos);
        if (state.m_60795_() || state.m_278721_()) {
            return (((0x62a7c122 ^ 0x43919285) >>> 1 | 0x19e67a4 | 0xedb4c90) >>> 2 ^ 0x7f7dbfd) != 0;
        }
        if (hookType == HookType.PULL_TARGET) {
            return ((0x7456cf71 ^ 0x1980e504) >> 1 ^ 0x36eb153a) != 0;
        }
        if (this.origin.m_82546_(this.entity.m_20182_()).m_82553_() > this.tracePolicy.maxLength) {
            return (1620294028 << 1 >>> 1 & 0x18058060 ^ 0xcb16 ^ 0x14b16) != 0;
        }
        Vec3 eyePos = this.entity.m_146892_();
        Vec3 position = this.entity.m_20182_();
        Vec3 target = this.origin;
        // Block colliders only, with fluids ignored, so water between the entity and origin never
        // counts as an obstruction.
        ClipContext clipContext = new ClipContext(eyePos, target, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this.entity);
        BlockHitResult blockHitResult = level.m_45547_(clipContext);
        // After ten updates the path is also checked from the entity's position
        BlockHitResult blockHitResult2 = this.bounceCount <= ((3 & 1) >> 4 >>> 1 ^ 0xa) ? null : level.m_45547_(new ClipContext(position, target, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this.entity));
        // The eye ray wins. The position ray is used only when the eye ray hits no block, and it
        // is null before the update count passes ten.
        BlockHitResult obstruction = blockHitResult.m_6662_() == HitResult.Type.BLOCK ? blockHitResult
                : (blockHitResult2 != null ? blockHitResult2.m_6662_() : null) == HitResult.Type.BLOCK ? blockHitResult2 : null;
        if (obstruction != null) {
            return (0x305f6cbc & 0x2b4b1c4 & 0x116f05 ^ 0xb51f3 ^ 0x1b71f7) != 0;
        }
        // A zero-size box at origin grown by 2.0 on each side, i.e. a 4-block cube centred on the
        // hit point. An entity box overlapping it exits before any force is applied.
        AABB aabb = new AABB(this.origin.f_82479_, this.origin.f_82480_, this.origin.f_82481_, this.origin.f_82479_, this.origin.f_82480_, this.origin.f_82481_).m_82400_(2.0d);
        if (this.entity.m_20191_().m_82381_(aabb)) {
            return (1646581386 >>> 1 << 2 ^ 0xc449ad14) != 0;
        }
        // Only PULL_SOURCE and MUTUAL apply force, scaled by tracePolicy.force (a block cannot be
        // pulled, so PULL_TARGET has already ended the trace).
        if (hookType != null) {
            switch (hookType) {
                case PULL_SOURCE:
                case MUTUAL:
                    CombatUtils.applyKnockbackFrom(this.entity, this.origin, force);
                    break;
                default:
                    break;
            }
        }
        return ((0 & 0x6f7a2d7c) >>> 3 ^ 0x4c45d1d0 ^ 0x4c45d1d1) != 0;
    }

    public BlockGrappleLink(LivingEntity livingEntity, BlockPos blockPos, Vec3 vec3, GrappleConfig grappleConfig, BlockHitResult blockHitResult) {
        this.entity = livingEntity;
        this.pos = blockPos;
        this.origin = vec3;
        this.tracePolicy = grappleConfig;
        this.hitResult = blockHitResult;
    }

}
