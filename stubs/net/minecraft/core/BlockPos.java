// Stand-in for Minecraft's BlockPos (not the real class): an integer block position with neighbour math.
package net.minecraft.core;

import net.minecraft.util.Mth;

/**
 * Integer block positions on top of Vec3i: containing floors doubles, offset returns this for a
 * zero step, and MutableBlockPos changes its own coordinates while its offset and m_7949_ return
 * new BlockPos copies, as the game's class does.
 */
public class BlockPos extends Vec3i {
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);
    public static final BlockPos ZERO = f_121853_;

    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public BlockPos(Vec3i v) { this(v.getX(), v.getY(), v.getZ()); }

    /** containing */
    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
    }
    public static BlockPos containing(double x, double y, double z) { return m_274561_(x, y, z); }
    /** containing(Position) */
    public static BlockPos m_274446_(Position p) { return m_274561_(p.m_7096_(), p.m_7098_(), p.m_7094_()); }

    /** offset */
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
    }
    /** relative(Direction) */
    public BlockPos m_121945_(Direction d) { return m_5484_(d, 1); }
    /** relative(Direction, n) */
    public BlockPos m_5484_(Direction d, int n) { return m_7918_(d.m_122429_() * n, d.m_122430_() * n, d.m_122431_() * n); }
    /** above */
    public BlockPos m_7494_() { return m_6630_(1); }
    /** above(n) */
    public BlockPos m_6630_(int n) { return m_7918_(0, n, 0); }
    /** below */
    public BlockPos m_7495_() { return m_6625_(1); }
    /** below(n) */
    public BlockPos m_6625_(int n) { return m_7918_(0, -n, 0); }
    /** immutable */
    public BlockPos m_7949_() { return this; }
    public BlockPos immutable() { return m_7949_(); }
    /** mutable */
    public MutableBlockPos m_122032_() { return new MutableBlockPos(getX(), getY(), getZ()); }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { this(0, 0, 0); }
        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }

        /** set */
        public MutableBlockPos m_122178_(int x, int y, int z) { setX(x); setY(y); setZ(z); return this; }
        /** set(Vec3i) */
        public MutableBlockPos m_122190_(Vec3i v) { return m_122178_(v.getX(), v.getY(), v.getZ()); }
        /** move */
        public MutableBlockPos m_122173_(Direction d) { return m_122178_(getX() + d.m_122429_(), getY() + d.m_122430_(), getZ() + d.m_122431_()); }

        @Override
        public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(getX() + dx, getY() + dy, getZ() + dz); }
        @Override
        public BlockPos m_7949_() { return new BlockPos(getX(), getY(), getZ()); }
    }
}
