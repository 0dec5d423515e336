/*
 * Models a rectangular view pyramid starting at an origin and pointing along a yaw and pitch. The
 * constructor precomputes an orthonormal forward, right and up basis, so contains can test a point
 * with three dot products. Vertical spread is bounded by the tangent of half the angle, and
 * horizontal spread by that tangent times radius. Both bounds grow linearly with distance along
 * forward, up to length.
 */
package group.taczexpands.dist;

import net.minecraft.world.phys.Vec3;

public final class ViewCone {
    private final Vec3 right;
    private final Vec3 forward;
    private final double angleRadians;
    private final float yaw;
    private final double halfHeightScale;
    private final float pitch;
    private final double length;
    private final double halfTan;
    private final Vec3 up;
    private final double angle;
    private final Vec3 origin;
    private final float radius;

    public ViewCone(Vec3 origin, float yaw, float pitch, double angle, float radius, double length) {
        this.origin = origin;
        this.yaw = yaw;
        this.pitch = pitch;
        this.angle = angle;
        this.radius = radius;
        this.length = length;
        this.angleRadians = Math.toRadians(this.angle);
        // Tangent of half the full angle; e.g. angle 90 gives tan(45°) = 1, so the vertical limit
        // equals the forward distance.
        this.halfTan = Math.tan(this.angleRadians / (double)2);
        // radius widens the horizontal bound relative to the vertical one; e.g. radius 2 with
        // angle 90 lets the sideways offset reach twice the forward distance.
        this.halfHeightScale = this.halfTan * (double)this.radius;
        this.forward = Vec3.m_82498_(this.pitch, this.yaw).m_82541_();
        Vec3 rightVec;
        // Near straight up or down, forward is almost parallel to world Y and their cross product
        // approaches zero, so right is built from yaw alone instead.
        if (Math.abs(this.pitch) > 89.9f) {
            double yawRadians = Math.toRadians(this.yaw);
            // For yaw 0 this gives (-1, 0, 0), a horizontal vector that stays well defined
            // whatever the pitch.
            rightVec = new Vec3(-Math.cos(yawRadians), 0.0, -Math.sin(yawRadians)).m_82541_();
        } else {
            rightVec = this.forward.m_82537_(new Vec3(0.0, 1.0, 0.0)).m_82541_();
        }
        this.right = rightVec;
        // Crossing right with forward yields a unit vector perpendicular to both, completing the
        // basis.
        this.up = this.right.m_82537_(this.forward).m_82541_();
    }

    public final double getAngle() {
        return this.angle;
    }

    public final float getYaw() {
        return this.yaw;
    }

    public final float getPitch() {
        return this.pitch;
    }

    public final boolean contains(Vec3 point) {
        Vec3 offset = point.m_82546_(this.origin);
        double forwardDot = offset.m_82526_(this.forward);
        // Points behind the origin or past length along forward are rejected before the side
        // checks; both bounds are inclusive.
        if (forwardDot < 0.0 || forwardDot > this.length) {
            return ((863600273 >>> 1 & 0xce843cc) << 3 ^ 0x45401a40) != 0;
        }
        // Both limits scale with forwardDot, so the cross-section widens linearly; at forwardDot 0
        // both limits are 0 and only the origin itself passes.
        double upLimit = forwardDot * this.halfTan;
        double rightLimit = forwardDot * this.halfHeightScale;
        double upDot = offset.m_82526_(this.up);
        double rightDot = offset.m_82526_(this.right);
        // Comparing absolute values makes the test symmetric left to right and top to bottom.
        return Math.abs(upDot) <= upLimit && Math.abs(rightDot) <= rightLimit ? (0 >> 3 >> 2 ^ 1) != 0
                : ((1451087035 >> 3 & 0x2910d69) >>> 3 ^ 0x502100) != 0;
    }

    public final Vec3 getOrigin() {
        return this.origin;
    }

    public final double getLength() {
        return this.length;
    }

    public final float getRadius() {
        return this.radius;
    }
}
