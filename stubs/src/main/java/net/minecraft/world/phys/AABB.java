// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.phys;

import java.util.Optional;
import net.minecraft.core.BlockPos;

public class AABB {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    public AABB(BlockPos pos) {
        this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
    }

    public AABB(Vec3 a, Vec3 b) {
        this(a.x, a.y, a.z, b.x, b.y, b.z);
    }

    public AABB inflate(double v) { return inflate(v, v, v); }

    public AABB inflate(double dx, double dy, double dz) {
        return new AABB(minX - dx, minY - dy, minZ - dz, maxX + dx, maxY + dy, maxZ + dz);
    }

    public AABB deflate(double v) { return inflate(-v); }

    public AABB expandTowards(Vec3 v) { return expandTowards(v.x, v.y, v.z); }

    public AABB expandTowards(double dx, double dy, double dz) {
        return new AABB(minX + Math.min(0, dx), minY + Math.min(0, dy), minZ + Math.min(0, dz),
                maxX + Math.max(0, dx), maxY + Math.max(0, dy), maxZ + Math.max(0, dz));
    }

    public AABB move(Vec3 v) { return move(v.x, v.y, v.z); }

    public AABB move(double dx, double dy, double dz) {
        return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz);
    }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    public boolean contains(Vec3 p) {
        return p.x >= minX && p.x < maxX && p.y >= minY && p.y < maxY && p.z >= minZ && p.z < maxZ;
    }

    public Vec3 getCenter() { return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2); }

    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        Hit hit = clipFace(from, to);
        return hit == null ? Optional.empty() : Optional.of(hit.point());
    }

    /** Where the segment first enters the box and through which face; null when it misses or starts inside. */
    public Hit clipFace(Vec3 from, Vec3 to) {
        double[] start = {from.x, from.y, from.z};
        double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] min = {minX, minY, minZ};
        double[] max = {maxX, maxY, maxZ};
        double enter = 0.0, exit = 1.0;
        int enterAxis = -1;
        boolean enterFromMin = false;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-9) {
                if (start[axis] < min[axis] || start[axis] > max[axis]) return null;
                continue;
            }
            double t1 = (min[axis] - start[axis]) / delta[axis];
            double t2 = (max[axis] - start[axis]) / delta[axis];
            boolean fromMin = t1 < t2;
            double near = Math.min(t1, t2), far = Math.max(t1, t2);
            if (near > enter) {
                enter = near;
                enterAxis = axis;
                enterFromMin = fromMin;
            }
            exit = Math.min(exit, far);
            if (enter > exit) return null;
        }
        if (enterAxis < 0) return null;
        net.minecraft.core.Direction face = switch (enterAxis) {
            case 0 -> enterFromMin ? net.minecraft.core.Direction.WEST : net.minecraft.core.Direction.EAST;
            case 1 -> enterFromMin ? net.minecraft.core.Direction.DOWN : net.minecraft.core.Direction.UP;
            default -> enterFromMin ? net.minecraft.core.Direction.NORTH : net.minecraft.core.Direction.SOUTH;
        };
        return new Hit(from.add(to.subtract(from).scale(enter)), face, enter);
    }

    /**
     * Hit has no counterpart on the game's AABB; there the hit face comes back only inside a
     * BlockHitResult from the static clip over a list of boxes.
     */
    public record Hit(Vec3 point, net.minecraft.core.Direction face, double fraction) {}

    @Override public String toString() {
        return "AABB[" + minX + ", " + minY + ", " + minZ + " -> " + maxX + ", " + maxY + ", " + maxZ + "]";
    }
}
