// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.level;

import java.util.function.BiFunction;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);

    default FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    /**
     * Visits the blocks the segment from-to passes through, in order, until the visitor returns a
     * result; onMiss gives the result when none does.
     */
    static <T, C> T traverseBlocks(Vec3 from, Vec3 to, C context, BiFunction<C, BlockPos, T> visitor, Function<C, T> onMiss) {
        if (from.equals(to)) return onMiss.apply(context);
        // Takes from and to as given; Minecraft first moves both ends outward by a tiny fraction
        // of the segment, so a ray ending exactly on a block face still reaches that block.
        double[] start = {from.x, from.y, from.z};
        double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
        int[] cell = {Mth.floor(from.x), Mth.floor(from.y), Mth.floor(from.z)};
        int[] step = new int[3];
        double[] tMax = new double[3];
        double[] tDelta = new double[3];
        for (int axis = 0; axis < 3; axis++) {
            step[axis] = (int) Math.signum(delta[axis]);
            tDelta[axis] = step[axis] == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(delta[axis]);
            double edge = step[axis] > 0 ? cell[axis] + 1 - start[axis] : start[axis] - cell[axis];
            tMax[axis] = step[axis] == 0 ? Double.MAX_VALUE : edge * tDelta[axis];
        }
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(cell[0], cell[1], cell[2]);
        T result = visitor.apply(context, cursor);
        if (result != null) return result;
        while (true) {
            int axis = tMax[0] < tMax[1] ? (tMax[0] < tMax[2] ? 0 : 2) : (tMax[1] < tMax[2] ? 1 : 2);
            if (tMax[axis] > 1.0) return onMiss.apply(context);
            cell[axis] += step[axis];
            tMax[axis] += tDelta[axis];
            result = visitor.apply(context, cursor.set(cell[0], cell[1], cell[2]));
            if (result != null) return result;
        }
    }
}
