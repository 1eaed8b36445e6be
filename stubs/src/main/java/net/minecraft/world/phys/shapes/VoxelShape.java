// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** A block's shape as boxes in block-local coordinates (0..1). */
public class VoxelShape {
    private final List<AABB> boxes;

    public VoxelShape(List<AABB> boxes) {
        this.boxes = boxes;
    }

    public boolean isEmpty() { return boxes.isEmpty(); }

    public List<AABB> toAabbs() { return boxes; }

    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        AABB.Hit best = null;
        for (AABB box : boxes) {
            AABB.Hit hit = box.move(pos.getX(), pos.getY(), pos.getZ()).clipFace(from, to);
            if (hit != null && (best == null || hit.fraction() < best.fraction())) best = hit;
        }
        return best == null ? null : new BlockHitResult(best.point(), best.face(), pos, false);
    }
}
