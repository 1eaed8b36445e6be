/*
 * Runs the galaxy champion's dash, and only while its attack state is DASHING and its dash
 * cooldown is zero. Each run has two phases in tick(). A preparation phase holds the mob nearly
 * still with particles. A dash phase then re-aims its velocity at the target every tick until a
 * wall, a hit, the time limit or the target's death ends it. stop() always sets a randomised
 * cooldown, and moves the state to SUMMONING only if the target still lives.
 */
package com.quavovia.geosmeltreforged.entity.goals;

import com.quavovia.geosmeltreforged.entity.GalaxyChampionEntity;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class DashMeleeGoal extends Goal {
    private final GalaxyChampionEntity mob;
    /**
     * Cached in canUse() and reused by every later call, so the dash stays on the target it
     * started with.
     */
    private LivingEntity target;
    private int dashTicks = 0;
    private int prepTicks = 0;

    private final double maxActivationDistanceSq;
    private final int prepDuration;
    private final double horizontalDashVelocity;
    private final double verticalDashVelocity;
    private final int maxDashDuration;
    private final double hitBoxInflateXz;
    private final double hitBoxInflateY;
    private final int baseCooldown;
    private final int randomCooldownBound;

    public DashMeleeGoal(GalaxyChampionEntity mob, double maxActivationDistance, int prepDuration, double horizontalDashVelocity, double verticalDashVelocity, int maxDashDuration, double hitBoxInflateXz, double hitBoxInflateY, int baseCooldown, int randomCooldownBound) {
        this.mob = mob;
        // Stored squared so it compares directly with distanceToSqr; the default 31.8 gives about
        // 1011.24.
        this.maxActivationDistanceSq = maxActivationDistance * maxActivationDistance;
        this.prepDuration = prepDuration;
        this.horizontalDashVelocity = horizontalDashVelocity;
        this.verticalDashVelocity = verticalDashVelocity;
        this.maxDashDuration = maxDashDuration;
        this.hitBoxInflateXz = hitBoxInflateXz;
        this.hitBoxInflateY = hitBoxInflateY;
        this.baseCooldown = baseCooldown;
        this.randomCooldownBound = randomCooldownBound;

        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    public DashMeleeGoal(GalaxyChampionEntity mob) {
        // Defaults: 10 preparation ticks, up to 80 dash ticks, and a cooldown of 120 to 179 ticks.
        this(mob, 31.8D, 10, 1.6D, 1.4D, 80, 1.2D, 0.5D, 120, 60);
    }

    @Override
    public boolean canUse() {
        if (this.mob.getAttackState() != GalaxyChampionEntity.BossAttackState.DASHING) return false;
        if (this.mob.getDashCooldown() > 0) return false;
        target = mob.getTarget();
        return target != null && target.isAlive() && this.mob.distanceToSqr(target) < maxActivationDistanceSq;
    }

    @Override
    public void start() {
        dashTicks = 0;
        prepTicks = 0;
        if (target != null) {
            this.mob.getLookControl().setLookAt(target, 180.0F, 180.0F);
        }
    }

    /**
     * Velocity is the unit vector between bounding-box centres, scaled separately on each axis.
     * With defaults, a target level and straight ahead gives 1.6 horizontally and 0 vertically.
     */
    private void applyHomingVelocity() {
        if (target != null && target.isAlive()) {
            Vec3 targetCenter = target.getBoundingBox().getCenter();
            Vec3 mobCenter = this.mob.getBoundingBox().getCenter();

            Vec3 homingDirection = targetCenter.subtract(mobCenter).normalize();

            this.mob.setDeltaMovement(
                    homingDirection.x * horizontalDashVelocity,
                    homingDirection.y * verticalDashVelocity,
                    homingDirection.z * horizontalDashVelocity
            );
            // Flags the new velocity to be sent to clients so the dash shows without waiting for
            // normal sync.
            this.mob.needsSync = true;
        }
    }

    @Override
    public boolean canContinueToUse() {
        // dashTicks only counts after preparation, so a run can last up to 10 + 80 ticks with
        // defaults.
        return dashTicks < maxDashDuration && target != null && target.isAlive();
    }

    @Override
    public void tick() {
        if (target == null) return;

        double deltaX = target.getX() - this.mob.getX();
        double deltaY = target.getY(0.5D) - this.mob.getY(0.5D);
        double deltaZ = target.getZ() - this.mob.getZ();

        double horizontalDistance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);

        // Turns head and body straight towards the target
        float targetYaw = (float) (Mth.atan2(deltaZ, deltaX) * (180D / Math.PI)) - 90.0F;
        float targetPitch = (float) (-(Mth.atan2(deltaY, horizontalDistance) * (180D / Math.PI)));

        this.mob.setYRot(targetYaw);
        this.mob.setYHeadRot(targetYaw);
        this.mob.setXRot(targetPitch);
        this.mob.yBodyRot = targetYaw;

        this.mob.getLookControl().setLookAt(target, 90.0F, 90.0F);

        // While preparing, horizontal motion is zeroed and vertical motion halved each tick, so
        // the mob settles in place.
        if (prepTicks < prepDuration) {
            prepTicks++;
            this.mob.setDeltaMovement(0, this.mob.getDeltaMovement().y * 0.5D, 0);

            if (this.mob.level() instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(
                        ParticleTypes.END_ROD,
                        this.mob.getX(),
                        this.mob.getY(0.5D),
                        this.mob.getZ(),
                        2, 0.3D, 0.3D, 0.3D, 0.1D
                );
            }

            // On the final preparation tick the dashing flag turns on and the first homing
            // velocity is applied.
            if (prepTicks == prepDuration) {
                this.mob.setDashing(true);
                applyHomingVelocity();
            }
            return;
        }

        dashTicks++;

        if (this.mob.horizontalCollision) {
            // Setting dashTicks to the maximum makes canContinueToUse() fail, ending the dash
            // through stop().
            dashTicks = maxDashDuration;
            return;
        }

        applyHomingVelocity();

        // At most one hit per dash: the inflated box is tested against the target, and a contact
        // ends the dash the same way a wall does.
        if (this.mob.getBoundingBox().inflate(hitBoxInflateXz, hitBoxInflateY, hitBoxInflateXz).intersects(target.getBoundingBox())) {
            if (this.mob.level() instanceof ServerLevel serverLevel) {
                this.mob.doHurtTarget(serverLevel, target);
            }
            dashTicks = maxDashDuration;
        }
    }

    @Override
    public void stop() {
        this.mob.setDashing(false);
        // Horizontal speed drops to 20% so the mob does not slide far after the dash; vertical
        // motion is kept.
        this.mob.setDeltaMovement(this.mob.getDeltaMovement().multiply(0.2D, 1.0D, 0.2D));

        // nextInt needs randomCooldownBound above zero; the result lies from baseCooldown up to
        // baseCooldown + bound - 1.
        int nextCooldown = baseCooldown + this.mob.getRandom().nextInt(randomCooldownBound);
        this.mob.setDashCooldown(nextCooldown);

        LivingEntity currentTarget = this.mob.getTarget();
        // If the target died, the state is left at DASHING; canUse() then waits for the cooldown
        // and a new target.
        if (currentTarget != null && currentTarget.isAlive()) {
            this.mob.setAttackState(GalaxyChampionEntity.BossAttackState.SUMMONING);
        }
    }
}
