// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;

/** Now and then walks to a random nearby dry spot. */
public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;
    private double wantedX;
    private double wantedZ;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (mob.getTarget() != null || mob.getRandom().nextInt(120) != 0) return false;
        wantedX = mob.getX() + mob.getRandom().nextInt(21) - 10;
        wantedZ = mob.getZ() + mob.getRandom().nextInt(21) - 10;
        return mob.level().getFluidState(net.minecraft.core.BlockPos.containing(wantedX, mob.getY(), wantedZ)).isEmpty();
    }

    @Override public boolean canContinueToUse() { return !mob.getNavigation().isDone() && mob.getTarget() == null; }

    @Override public void start() { mob.getNavigation().moveTo(wantedX, mob.getY(), wantedZ, speedModifier); }

    @Override public void stop() { mob.getNavigation().stop(); }
}
