package com.quavovia.geosmeltreforged.entity.goals;

import com.quavovia.geosmeltreforged.entity.BeholderEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Flies the beholder toward a target that is farther away than BeholderKeepDistanceGoal keeps
 * hold of (24 blocks). Closer in it gives way, so the keep-distance and attack goals can run.
 */
public class FlyAtTargetGoal extends Goal {
    private static final double KEEP_DISTANCE_REACH = 24.0;

    private final BeholderEntity beholder;
    private final double speedModifier;

    public FlyAtTargetGoal(BeholderEntity beholder, double speedModifier) {
        this.beholder = beholder;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = beholder.getTarget();
        return target != null && target.isAlive() && beholder.distanceTo(target) > KEEP_DISTANCE_REACH;
    }

    @Override
    public void tick() {
        LivingEntity target = beholder.getTarget();
        if (target == null) return;
        beholder.getMoveControl().setWantedPosition(target.getX(), target.getY() + target.getBbHeight() * 0.5, target.getZ(), speedModifier);
    }
}
