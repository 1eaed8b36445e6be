// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.LevelReader;

/** Finds the nearest wanted block within range and walks onto it. */
public abstract class MoveToBlockGoal extends Goal {
    protected final PathfinderMob mob;
    public final double speedModifier;
    protected int nextStartTick;
    protected int tryTicks;
    protected BlockPos blockPos = BlockPos.ZERO;
    private final int searchRange;
    private final int verticalSearchRange;

    public MoveToBlockGoal(PathfinderMob mob, double speedModifier, int searchRange) {
        this(mob, speedModifier, searchRange, 1);
    }

    public MoveToBlockGoal(PathfinderMob mob, double speedModifier, int searchRange, int verticalSearchRange) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.searchRange = searchRange;
        this.verticalSearchRange = verticalSearchRange;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.JUMP));
    }

    /** Searches on the first call, then waits 200 to 399 calls between searches. */
    @Override
    public boolean canUse() {
        if (nextStartTick > 0) {
            nextStartTick--;
            return false;
        }
        nextStartTick = 200 + mob.getRandom().nextInt(200);
        return findNearestBlock();
    }

    @Override
    public boolean canContinueToUse() {
        // The stay limit of 200 ticks on the block is fixed in this stub; the game rolls a random,
        // longer limit in start.
        return tryTicks >= -200 && tryTicks <= 1200 && isValidTarget(mob.level(), blockPos);
    }

    @Override
    public void start() {
        moveMobToBlock();
        tryTicks = 0;
    }

    protected void moveMobToBlock() {
        mob.getNavigation().moveTo(blockPos.getX() + 0.5, blockPos.getY() + 1, blockPos.getZ() + 0.5, speedModifier);
    }

    public double acceptedDistance() { return 1.0; }

    @Override
    public void tick() {
        BlockPos above = blockPos.above();
        if (!above.closerToCenterThan(mob.position(), acceptedDistance())) {
            tryTicks++;
            if (tryTicks % 40 == 0) moveMobToBlock();
        } else {
            tryTicks--;
        }
    }

    protected boolean findNearestBlock() {
        BlockPos origin = mob.blockPosition();
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;
        // Keeps the nearest match in the whole box; the game searches outward from the mob and
        // also checks the mob's home restriction.
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-searchRange, -verticalSearchRange, -searchRange), origin.offset(searchRange, verticalSearchRange, searchRange))) {
            if (!isValidTarget(mob.level(), pos)) continue;
            double distance = pos.distToCenterSqr(mob.getX(), mob.getY(), mob.getZ());
            if (distance < bestDistance) {
                bestDistance = distance;
                best = pos.immutable();
            }
        }
        if (best == null) return false;
        blockPos = best;
        return true;
    }

    protected abstract boolean isValidTarget(LevelReader level, BlockPos pos);
}
