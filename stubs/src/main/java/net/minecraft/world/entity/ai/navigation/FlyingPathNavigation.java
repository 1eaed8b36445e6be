// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Straight flight to the target, which counts as reached only when close in height too. */
public class FlyingPathNavigation extends PathNavigation {
    private float requiredPathLength = 16.0F;

    public FlyingPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    public void setCanOpenDoors(boolean canOpenDoors) {}

    public void setRequiredPathLength(float length) { this.requiredPathLength = length; }

    @Override
    protected boolean closeEnough(Vec3 target) {
        return mob.position().distanceToSqr(target) < 0.25 || mob.position().distanceTo(target) > requiredPathLength * 4;
    }
}
