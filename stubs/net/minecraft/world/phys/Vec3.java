// Stand-in for Minecraft's Vec3 (not the real class): an immutable double vector with real vector math.
package net.minecraft.world.phys;

import net.minecraft.core.Position;
import net.minecraft.core.Vec3i;
import net.minecraft.util.Mth;

public class Vec3 implements Position {
    /** ZERO */
    public static final Vec3 f_82478_ = new Vec3(0.0, 0.0, 0.0);
    public static final Vec3 ZERO = f_82478_;

    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;
    // Mojang-named copies of the same coordinates (the mod reads both)
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x; this.f_82480_ = y; this.f_82481_ = z;
        this.x = x; this.y = y; this.z = z;
    }

    /** atCenterOf */
    public static Vec3 m_82512_(Vec3i p) { return new Vec3(p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5); }
    /** atLowerCornerOf */
    public static Vec3 m_82528_(Vec3i p) { return new Vec3(p.getX(), p.getY(), p.getZ()); }
    /** atBottomCenterOf */
    public static Vec3 m_82539_(Vec3i p) { return new Vec3(p.getX() + 0.5, p.getY(), p.getZ() + 0.5); }

    /** directionFromRotation(pitch, yaw) in degrees */
    public static Vec3 m_82498_(float xRot, float yRot) {
        float f = Mth.m_14089_(-yRot * Mth.DEG_TO_RAD - (float) Math.PI);
        float f1 = Mth.m_14031_(-yRot * Mth.DEG_TO_RAD - (float) Math.PI);
        float f2 = -Mth.m_14089_(-xRot * Mth.DEG_TO_RAD);
        float f3 = Mth.m_14031_(-xRot * Mth.DEG_TO_RAD);
        return new Vec3(f1 * f2, f3, f * f2);
    }
    public static Vec3 directionFromRotation(float xRot, float yRot) { return m_82498_(xRot, yRot); }

    @Override public double m_7096_() { return x; }
    @Override public double m_7098_() { return y; }
    @Override public double m_7094_() { return z; }

    /** vectorTo */
    public Vec3 m_82505_(Vec3 o) { return new Vec3(o.x - x, o.y - y, o.z - z); }
    /** normalize */
    public Vec3 m_82541_() {
        double len = Math.sqrt(x * x + y * y + z * z);
        return len < 1.0E-4 ? ZERO : new Vec3(x / len, y / len, z / len);
    }
    /** dot */
    public double m_82526_(Vec3 o) { return x * o.x + y * o.y + z * o.z; }
    /** cross */
    public Vec3 m_82537_(Vec3 o) { return new Vec3(y * o.z - z * o.y, z * o.x - x * o.z, x * o.y - y * o.x); }
    /** subtract(Vec3) */
    public Vec3 m_82546_(Vec3 o) { return m_82492_(o.x, o.y, o.z); }
    /** subtract(x, y, z) */
    public Vec3 m_82492_(double dx, double dy, double dz) { return m_82520_(-dx, -dy, -dz); }
    /** add(Vec3) */
    public Vec3 m_82549_(Vec3 o) { return m_82520_(o.x, o.y, o.z); }
    /** add(x, y, z) */
    public Vec3 m_82520_(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    /** closerThan */
    public boolean m_82509_(Position p, double d) { return m_82531_(p.m_7096_(), p.m_7098_(), p.m_7094_()) < d * d; }
    /** distanceTo */
    public double m_82554_(Vec3 o) { return Math.sqrt(m_82557_(o)); }
    /** distanceToSqr(Vec3) */
    public double m_82557_(Vec3 o) { return m_82531_(o.x, o.y, o.z); }
    /** distanceToSqr(x, y, z) */
    public double m_82531_(double ox, double oy, double oz) {
        double dx = ox - x, dy = oy - y, dz = oz - z;
        return dx * dx + dy * dy + dz * dz;
    }
    /** scale */
    public Vec3 m_82490_(double f) { return m_82542_(f, f, f); }
    /** reverse */
    public Vec3 m_82548_() { return m_82490_(-1.0); }
    /** multiply(Vec3) */
    public Vec3 m_82559_(Vec3 o) { return m_82542_(o.x, o.y, o.z); }
    /** multiply(x, y, z) */
    public Vec3 m_82542_(double fx, double fy, double fz) { return new Vec3(x * fx, y * fy, z * fz); }
    /** length */
    public double m_82553_() { return Math.sqrt(m_82556_()); }
    /** lengthSqr */
    public double m_82556_() { return x * x + y * y + z * z; }
    /** horizontalDistance */
    public double m_165924_() { return Math.sqrt(x * x + z * z); }
    /** horizontalDistanceSqr */
    public double m_165925_() { return x * x + z * z; }
    /** lerp */
    public Vec3 m_165921_(Vec3 to, double d) { return new Vec3(Mth.m_14139_(d, x, to.x), Mth.m_14139_(d, y, to.y), Mth.m_14139_(d, z, to.z)); }
    /** xRot: rotation about the x axis, radians */
    public Vec3 m_82496_(float angle) {
        float c = Mth.m_14089_(angle), s = Mth.m_14031_(angle);
        return new Vec3(x, y * c + z * s, z * c - y * s);
    }
    /** yRot: rotation about the y axis, radians */
    public Vec3 m_82524_(float angle) {
        float c = Mth.m_14089_(angle), s = Mth.m_14031_(angle);
        return new Vec3(x * c + z * s, y, z * c - x * s);
    }
    /** zRot: rotation about the z axis, radians */
    public Vec3 m_82535_(float angle) {
        float c = Mth.m_14089_(angle), s = Mth.m_14031_(angle);
        return new Vec3(x * c + y * s, y * c - x * s, z);
    }

    // Mojang names used by parts of the mod
    public double x() { return x; }
    public double y() { return y; }
    public double z() { return z; }
    public Vec3 add(Vec3 o) { return m_82549_(o); }
    public Vec3 add(double dx, double dy, double dz) { return m_82520_(dx, dy, dz); }
    public Vec3 subtract(Vec3 o) { return m_82546_(o); }
    public Vec3 scale(double f) { return m_82490_(f); }
    public Vec3 normalize() { return m_82541_(); }
    public Vec3 multiply(double fx, double fy, double fz) { return m_82542_(fx, fy, fz); }
    public double dot(Vec3 o) { return m_82526_(o); }
    public Vec3 cross(Vec3 o) { return m_82537_(o); }
    public double length() { return m_82553_(); }
    public double lengthSqr() { return m_82556_(); }
    public double distanceTo(Vec3 o) { return m_82554_(o); }
    public double distanceToSqr(Vec3 o) { return m_82557_(o); }
    public Vec3 vectorTo(Vec3 o) { return m_82505_(o); }
    public Vec3 xRot(float a) { return m_82496_(a); }
    public Vec3 yRot(float a) { return m_82524_(a); }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3 v && Double.compare(v.x, x) == 0 && Double.compare(v.y, y) == 0 && Double.compare(v.z, z) == 0;
    }

    /**
     * The hash here is Objects.hash of the three coordinates; Minecraft's own Vec3 combines the
     * same coordinate bits without Objects.hash's starting term, so equal vectors still hash alike
     * but the numbers differ from the game's.
     */
    @Override
    public int hashCode() { return java.util.Objects.hash(x, y, z); }

    @Override
    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
