/*
 * A close-range chase and hit for the beholder. It starts when a live target is within 3 blocks
 * and keeps running until the target is beyond 3.5 blocks. The gap stops it from flickering on and
 * off at the edge. While running, it faces the target, paths toward it at 1.25 speed and hits once
 * it is within 2 blocks, at most once every 20 ticks.
 */
package com.quavovia.geosmeltreforged.entity.goals;

import com.quavovia.geosmeltreforged.entity.BeholderEntity;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.component.SwingAnimation;

public class BeholderAttackGoal extends Goal {

    private final BeholderEntity beholder;
    private int attackCooldown;

    public BeholderAttackGoal(BeholderEntity beholder) {
        this.beholder = beholder;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        
        LivingEntity target = beholder.getTarget();
        if (target == null || !target.isAlive()) {
            return false;
        }
        // Trigger if the target gets reasonably close
        return beholder.distanceToSqr(target) <= 9.0; // Approx 3 blocks
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = beholder.getTarget();
        // 12.25 is 3.5 squared, a little more than the 3-block start range.
        return target != null && target.isAlive() && beholder.distanceToSqr(target) <= 12.25;
    }

    @Override
    public void start() {
        // Zeroing the cooldown lets the first hit land as soon as the target is within 2 blocks.
        this.attackCooldown = 0;
    }

    @Override
    public void tick() {
        LivingEntity target = beholder.getTarget();
        if (target == null) return;

        beholder.faceTarget(target);
        beholder.getNavigation().moveTo(target, 1.25D); // Speed 1.25x

        if (attackCooldown > 0) {
            attackCooldown--;
        }

        double distanceSq = beholder.distanceToSqr(target.getX(), target.getY(), target.getZ());
        
        // Attack radius 2, attack cooldown 20 ticks
        if (distanceSq <= 4.0 && attackCooldown <= 0) {
            // The cooldown is set before the hit, so it applies even when the level is not a
            // ServerLevel.
            this.attackCooldown = 20;
            if (beholder.level() instanceof ServerLevel serverLevel) {
                beholder.doHurtTarget(serverLevel, target);
            }
            // The swing runs on both sides, but damage is only dealt on the server.
            beholder.swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT,true);
        }
    }
}
