// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.core;

import net.minecraft.util.Mth;

public enum Direction {
    DOWN(0, -1, 0, Axis.Y),
    UP(0, 1, 0, Axis.Y),
    NORTH(0, 0, -1, Axis.Z),
    SOUTH(0, 0, 1, Axis.Z),
    WEST(-1, 0, 0, Axis.X),
    EAST(1, 0, 0, Axis.X);

    private final int stepX;
    private final int stepY;
    private final int stepZ;
    private final Axis axis;

    Direction(int stepX, int stepY, int stepZ, Axis axis) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.axis = axis;
    }

    public int getStepX() { return stepX; }
    public int getStepY() { return stepY; }
    public int getStepZ() { return stepZ; }
    public Axis getAxis() { return axis; }

    /** The horizontal facing of a yaw: 0 faces south (+Z), 90 west. */
    public static Direction fromYRot(double yRot) {
        int quarter = Mth.floor(yRot / 90.0 + 0.5) & 3;
        return switch (quarter) {
            case 0 -> SOUTH;
            case 1 -> WEST;
            case 2 -> NORTH;
            default -> EAST;
        };
    }

    public enum Axis {
        X, Y, Z
    }
}
