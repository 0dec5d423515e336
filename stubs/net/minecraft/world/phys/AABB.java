// Stand-in for Minecraft's AABB (not the real class): an axis-aligned box with real intersection and ray-clip math.
package net.minecraft.world.phys;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class AABB {
    public final double f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_;
    // Mojang-named copies
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        f_82288_ = minX = Math.min(x1, x2);
        f_82289_ = minY = Math.min(y1, y2);
        f_82290_ = minZ = Math.min(z1, z2);
        f_82291_ = maxX = Math.max(x1, x2);
        f_82292_ = maxY = Math.max(y1, y2);
        f_82293_ = maxZ = Math.max(z1, z2);
    }
    public AABB(BlockPos p) { this(p.getX(), p.getY(), p.getZ(), p.getX() + 1, p.getY() + 1, p.getZ() + 1); }
    public AABB(Vec3 a, Vec3 b) { this(a.x, a.y, a.z, b.x, b.y, b.z); }

    /** ofSize(center, w, h, d) */
    public static AABB m_165882_(Vec3 c, double w, double h, double d) {
        return new AABB(c.x - w / 2, c.y - h / 2, c.z - d / 2, c.x + w / 2, c.y + h / 2, c.z + d / 2);
    }

    /** getXsize */
    public double m_82362_() { return maxX - minX; }
    /** getYsize */
    public double m_82376_() { return maxY - minY; }
    /** getZsize */
    public double m_82385_() { return maxZ - minZ; }
    /** getSize */
    public double m_82309_() { return (m_82362_() + m_82376_() + m_82385_()) / 3.0; }
    /** getCenter */
    public Vec3 m_82399_() { return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2); }

    /** inflate(x, y, z) */
    public AABB m_82377_(double x, double y, double z) { return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z); }
    /** inflate(d) */
    public AABB m_82400_(double d) { return m_82377_(d, d, d); }
    /** deflate */
    public AABB m_82406_(double d) { return m_82400_(-d); }
    /** move(x, y, z) */
    public AABB m_82386_(double x, double y, double z) { return new AABB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z); }
    /** move(Vec3) */
    public AABB m_82383_(Vec3 v) { return m_82386_(v.x, v.y, v.z); }
    /** expandTowards(x, y, z) */
    public AABB m_82363_(double x, double y, double z) {
        double x0 = minX, y0 = minY, z0 = minZ, x1 = maxX, y1 = maxY, z1 = maxZ;
        if (x < 0) x0 += x; else x1 += x;
        if (y < 0) y0 += y; else y1 += y;
        if (z < 0) z0 += z; else z1 += z;
        return new AABB(x0, y0, z0, x1, y1, z1);
    }
    /** expandTowards(Vec3) */
    public AABB m_82369_(Vec3 v) { return m_82363_(v.x, v.y, v.z); }
    /** minmax / union */
    public AABB m_82367_(AABB o) {
        return new AABB(Math.min(minX, o.minX), Math.min(minY, o.minY), Math.min(minZ, o.minZ),
                Math.max(maxX, o.maxX), Math.max(maxY, o.maxY), Math.max(maxZ, o.maxZ));
    }

    /** intersects(AABB) */
    public boolean m_82381_(AABB o) { return m_82314_(o.minX, o.minY, o.minZ, o.maxX, o.maxY, o.maxZ); }
    /** intersects(6 doubles) */
    public boolean m_82314_(double x0, double y0, double z0, double x1, double y1, double z1) {
        return minX < x1 && maxX > x0 && minY < y1 && maxY > y0 && minZ < z1 && maxZ > z0;
    }
    /** contains(Vec3) */
    public boolean m_82390_(Vec3 v) { return m_82393_(v.x, v.y, v.z); }
    /** contains(x, y, z) */
    public boolean m_82393_(double x, double y, double z) {
        return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ;
    }

    /** clip: first point where the segment from-to enters the box */
    public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) {
        double[] t = {1.0};
        Direction face = clipFace(from, to, t);
        if (face == null) return Optional.empty();
        Vec3 d = to.m_82546_(from);
        return Optional.of(from.m_82520_(d.x * t[0], d.y * t[0], d.z * t[0]));
    }

    /** clip(boxes, from, to, pos): the nearest hit among boxes given relative to pos, or null */
    public static BlockHitResult m_82342_(Iterable<AABB> boxes, Vec3 from, Vec3 to, BlockPos pos) {
        double[] t = {1.0};
        Direction face = null;
        for (AABB box : boxes) {
            Direction f = box.m_82386_(pos.getX(), pos.getY(), pos.getZ()).clipFace(from, to, t);
            if (f != null) face = f;
        }
        if (face == null) return null;
        Vec3 d = to.m_82546_(from);
        return new BlockHitResult(from.m_82520_(d.x * t[0], d.y * t[0], d.z * t[0]), face, pos, false);
    }

    // Slab test: if the segment enters the box before t[0], stores the entry fraction in t[0] and returns the entered face.
    private Direction clipFace(Vec3 from, Vec3 to, double[] t) {
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        double tEnter = 0.0, tExit = 1.0;
        Direction face = null;
        double[][] axes = {{from.x, dx, minX, maxX}, {from.y, dy, minY, maxY}, {from.z, dz, minZ, maxZ}};
        Direction[][] faces = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};
        for (int i = 0; i < 3; i++) {
            double o = axes[i][0], d = axes[i][1], lo = axes[i][2], hi = axes[i][3];
            if (Math.abs(d) < 1.0E-12) {
                if (o < lo || o > hi) return null;
                continue;
            }
            double t1 = (lo - o) / d, t2 = (hi - o) / d;
            Direction f = d > 0 ? faces[i][0] : faces[i][1];
            double near = Math.min(t1, t2), far = Math.max(t1, t2);
            if (near > tEnter) { tEnter = near; face = f; }
            if (far < tExit) tExit = far;
            if (tEnter > tExit) return null;
        }
        if (face == null || tEnter >= t[0]) return null; // starts inside, or farther than a previous hit
        t[0] = tEnter;
        return face;
    }

    @Override
    public boolean equals(Object o) {
        // Compares coordinates with ==, so 0.0 and -0.0 count as equal and a NaN coordinate never
        // does, unlike Minecraft's AABB, which compares each with Double.compare.
        return o instanceof AABB b && b.minX == minX && b.minY == minY && b.minZ == minZ && b.maxX == maxX && b.maxY == maxY && b.maxZ == maxZ;
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(minX, minY, minZ, maxX, maxY, maxZ); }

    @Override
    public String toString() { return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]"; }
}
