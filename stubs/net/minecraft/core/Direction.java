// Stand-in for Minecraft's Direction (not the real enum): the six faces with their unit normals.
package net.minecraft.core;

import net.minecraft.util.Mth;

public enum Direction {
    DOWN(0, -1, 0, "down"),
    UP(0, 1, 0, "up"),
    NORTH(0, 0, -1, "north"),
    SOUTH(0, 0, 1, "south"),
    WEST(-1, 0, 0, "west"),
    EAST(1, 0, 0, "east");

    private final int stepX, stepY, stepZ;
    private final String name;

    Direction(int x, int y, int z, String name) { this.stepX = x; this.stepY = y; this.stepZ = z; this.name = name; }

    /** getStepX */
    public int m_122429_() { return stepX; }
    /** getStepY */
    public int m_122430_() { return stepY; }
    /** getStepZ */
    public int m_122431_() { return stepZ; }
    /** getName */
    public String m_122433_() { return name; }
    public String getName() { return name; }
    /** getOpposite */
    public Direction m_122424_() {
        return switch (this) {
            case DOWN -> UP; case UP -> DOWN; case NORTH -> SOUTH; case SOUTH -> NORTH; case WEST -> EAST; case EAST -> WEST;
        };
    }
    /** getSerializedName */
    public String m_7912_() { return name; }

    /** fromYRot: horizontal facing for a yaw in degrees (0 = south) */
    public static Direction m_122364_(double yRot) {
        int idx = Mth.m_14107_(yRot / 90.0 + 0.5) & 3;
        return switch (idx) { case 0 -> SOUTH; case 1 -> WEST; case 2 -> NORTH; default -> EAST; };
    }

    /** getNearest(x, y, z): the face whose normal is closest to the vector */
    public static Direction m_122372_(double x, double y, double z) {
        Direction best = NORTH;
        double bestDot = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) {
            double dot = x * d.stepX + y * d.stepY + z * d.stepZ;
            if (dot > bestDot) { bestDot = dot; best = d; }
        }
        return best;
    }

    @Override
    public String toString() { return name; }
}
