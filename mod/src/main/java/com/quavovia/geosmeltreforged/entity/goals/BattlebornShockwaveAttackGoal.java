/*
 * A melee shockwave for the mini boss. It starts when the mob holds the rusted great sword and a
 * live target is within 6 blocks. The mob then stops moving and keeps looking at the target for 10
 * ticks. After that it hits every other living entity in a box reaching 6 blocks along its look
 * direction. The goal ends on the tick after the strike and sets an 80-tick cooldown, which only
 * counts down inside canUse, so its real length depends on how often canUse is polled.
 */
package com.quavovia.geosmeltreforged.entity.goals;

import com.quavovia.geosmeltreforged.entity.BattlebornMiniBoss;
import com.quavovia.geosmeltreforged.init.GeoSmeltItems;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class BattlebornShockwaveAttackGoal extends Goal {

    private final BattlebornMiniBoss mob;
    private int cooldown = 0;
    /**
     * Wind-up counter. canContinueToUse needs it above 0, so the goal stops right after the
     * strike. If the target dies mid wind-up, stop still sets the cooldown, with no strike.
     */
    private int attackTicks = 0;

    public BattlebornShockwaveAttackGoal(BattlebornMiniBoss mob) {
        this.mob = mob;
        // Claiming MOVE and LOOK keeps other goals that use those flags from steering the mob
        // during the wind-up.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (cooldown > 0) {
            cooldown--;
            return false;
        }

        boolean holdingSword = mob.getItemInHand(InteractionHand.MAIN_HAND)
        .is(GeoSmeltItems.RUSTED_IRON_GREAT_SWORD);

        LivingEntity target = mob.getTarget();
        // 36 is 6 squared, so the range is 6 blocks.
        return holdingSword && target != null && target.isAlive()
                && mob.distanceToSqr(target) <= 36.0;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = mob.getTarget();
        return attackTicks > 0 && target != null && target.isAlive();
    }

    @Override
    public void start() {
        attackTicks = 10; // Short freeze to telegraph the attack
        // Stopping navigation makes the wind-up a visible freeze.
        mob.getNavigation().stop();
    }

    @Override
    public void stop() {
        cooldown = 80; // 80 tick cooldown for shockwave
    }

    @Override
    public void tick() {
        attackTicks--;
        
        LivingEntity target = mob.getTarget();
        if (target != null) {
            // Keep looking at the player so the shockwave goes in the right direction
            mob.getLookControl().setLookAt(target, 30.0F, 30.0F);
        }

        // Execute shockwave
        if (attackTicks <= 0) {
            if (mob.level() instanceof ServerLevel serverLevel) {
                triggerShockwave(serverLevel);
            }
            // Clamping to 0 makes canContinueToUse fail on its next check, which ends the goal and
            // starts the cooldown.
            attackTicks = 0;
        }
    }

    private void triggerShockwave(ServerLevel level) {
        Vec3 lookVec = mob.getLookAngle();
        Vec3 sourcePos = mob.position();
        
        mob.swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT, true);

        // Calculate a forward rectangular zone from the mob
        Vec3 forwardZone = sourcePos.add(lookVec.scale(6.0));
        // The box is axis-aligned. Looking along +X it spans x -1 to 7, z ±1 and y ±0.75 around
        // the feet. A diagonal look widens it to about 4.24 blocks on both horizontal axes before
        // inflating.
        AABB attackBox = new AABB(sourcePos, forwardZone).inflate(1.0, 0.75, 1.0);
        
        List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class, attackBox,
                entity -> entity != mob && entity.isAlive());

        // One heavy sound per shockwave, whether or not it hits.
        level.playSound(null, mob.getX(), mob.getY(), mob.getZ(), SoundEvents.MACE_SMASH_GROUND_HEAVY, SoundSource.HOSTILE, 1.2f, 0.5f);
        for (LivingEntity entity : targets) {
            // 6.0 attack damage
            entity.hurt(level.damageSources().mobAttack(mob), 6f);
            // Knock the target upward and away
            // Direction is taken from the mob's feet, with a 0.2 horizontal push and a fixed 0.4
            // lift.
            Vec3 pushDirection = entity.position().subtract(sourcePos).normalize();
            // The push direction is measured from the mob's feet. Only its horizontal parts are
            // used, scaled to 0.2, with a fixed 0.4 lift.
            entity.push(pushDirection.x * 0.2, 0.4, pushDirection.z * 0.2);
            // Flags the pushed entity for sync so clients see the knockback at once.
            entity.needsSync = true;
        }

        // --- COSMETIC SHOCKWAVE ---
            // Large trailing particle field
        for (int i = 1; i <= 4; i++) {
            // Particles mark 1 to 4 blocks ahead, a shorter span than the 6-block hit box.
            Vec3 particlePos = sourcePos.add(lookVec.scale(i));
            level.sendParticles(ParticleTypes.SWEEP_ATTACK, 
                    particlePos.x, particlePos.y + 0.5, particlePos.z, 
                    3, 0.3, 0.1, 0.3, 0.0);
            level.sendParticles(ParticleTypes.CLOUD, 
                    particlePos.x, particlePos.y, particlePos.z, 
                5, 0.5, 0.0, 0.5, 0.05);
        }
    }
}
