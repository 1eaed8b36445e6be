// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Leads a mob in a straight line to a point or an entity, until it is close enough. */
public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    @Nullable private Vec3 targetPos;
    @Nullable private Entity targetEntity;
    private double speedModifier;

    protected PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        this.targetPos = new Vec3(x, y, z);
        this.targetEntity = null;
        this.speedModifier = speedModifier;
        return true;
    }

    public boolean moveTo(Entity entity, double speedModifier) {
        this.targetEntity = entity;
        this.targetPos = null;
        this.speedModifier = speedModifier;
        return true;
    }

    public void stop() {
        targetPos = null;
        targetEntity = null;
    }

    public boolean isDone() { return targetPos == null && targetEntity == null; }

    /** How close the mob must come before the way counts as walked. */
    protected boolean closeEnough(Vec3 target) {
        double dx = target.x - mob.getX(), dz = target.z - mob.getZ();
        return dx * dx + dz * dz < 0.25;
    }

    public void tick() {
        if (targetEntity != null && !targetEntity.isAlive()) stop();
        if (isDone()) return;
        Vec3 target = targetEntity != null ? targetEntity.position() : targetPos;
        if (closeEnough(target)) {
            if (targetEntity == null) stop();
            return;
        }
        mob.getMoveControl().setWantedPosition(target.x, target.y, target.z, speedModifier);
    }

    public void setCanFloat(boolean canFloat) {}
}
