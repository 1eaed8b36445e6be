/*
 * Keeps the beholder hovering at a set distance band from its target and fires beams at it, all
 * from one per-tick method. Each tick, tick() steers toward or away from the target's mid-height
 * or brakes in place, then runs a stare counter kept in the entity's synced data. The counter
 * drives the charge particles and the firing of fireLaserProjectile(). fireLaserProjectile() moves
 * the beholder's active eye index along, so each shot leaves from the next eye. stop() restores
 * gravity and clears the counter, so a new lock always charges from zero.
 */
package com.quavovia.geosmeltreforged.entity.goals;

import com.quavovia.geosmeltreforged.entity.BeamProjectileEntity;
import com.quavovia.geosmeltreforged.entity.BeholderEntity;
import com.quavovia.geosmeltreforged.entity.GreaterBeholderEntity;
import com.quavovia.geosmeltreforged.init.GeoEntities;
import com.quavovia.geosmeltreforged.init.GeoParticles;

import java.util.EnumSet;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.util.ObfuscationReflectionHelper;

/**
 * Keeps the beholder hovering between minDistance and maxDistance of its target. While it has a stare
 * lock it charges a beam, firing one every 20 ticks and cycling through its eyes.
 */
public class BeholderKeepDistanceGoal extends Goal {
    private final BeholderEntity beholder;
    private final double minDistance, maxDistance, speedModifier;
    /**
     * Accessor for the beholder's synced stare counter; tick() increments and resets it, and
     * stop() zeroes it.
     */
    private final EntityDataAccessor<Integer> dataStareTicks;

    public BeholderKeepDistanceGoal(BeholderEntity beholder, double minDistance, double maxDistance, double speedModifier) {
        this.beholder = beholder;
        this.minDistance = minDistance;
        this.maxDistance = maxDistance;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));

        // The static field is read reflectively with a null instance, so the accessor must be
        // declared static on BeholderEntity.
        this.dataStareTicks = ObfuscationReflectionHelper.getPrivateValue(BeholderEntity.class, null, "DATA_STARE_TICKS");
    }

    private int getMaxEyes() {
        // Valid eye indices run from 1 to this value; both clamps below fall back to 1 outside
        // that range.
        return beholder instanceof GreaterBeholderEntity ? 5 : 3;
    }

    @Override
    public boolean canUse() {
        LivingEntity target = beholder.getTarget();
        return target != null && target.isAlive();
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = beholder.getTarget();
        // Unlike canUse(), this adds a 24-block limit, so a target farther than that ends the goal
        // at the next check.
        return target != null && target.isAlive() && beholder.distanceTo(target) <= 24.0;
    }

    @Override
    public void start() {
        // Gravity stays off for the goal's whole run so the wanted positions and the brake
        // velocity can hold the beholder in the air.
        this.beholder.setNoGravity(true);
        this.beholder.setAggressive(true);
    }

    @Override
    public void stop() {
        this.beholder.setNoGravity(false);
        this.beholder.setAggressive(false);
        this.beholder.getEntityData().set(this.dataStareTicks, 0);
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // The stare counter counts calls to tick(), so tick() must run every game tick for the 12-
        // and 20-tick thresholds to mean game ticks.
        return true;
    }

    @Override
    public void tick() {
        LivingEntity target = beholder.getTarget();
        if (target == null) return;

        beholder.faceTarget(target);

        double distance = beholder.distanceTo(target);
        Vec3 currentPos = beholder.position();
        // All movement aims at the target's vertical midpoint rather than its feet.
        Vec3 targetIdealPlane = new Vec3(target.getX(), target.getY() + target.getBbHeight() * 0.5, target.getZ());

        // When too close, it retreats 2.5 blocks straight away from the target at 1.25 times
        // speed. For example, with the beholder at x=0 and the target at x=3, the escape vector is
        // (-1,0,0), giving wanted x = -2.5 at the target's mid-height.
        if (distance < this.minDistance) {
            Vec3 escapeVector = currentPos.subtract(target.position()).normalize();
            Vec3 targetPos = currentPos.add(escapeVector.scale(2.5));

            beholder.getMoveControl().setWantedPosition(
                targetPos.x,
                targetIdealPlane.y,
                targetPos.z,
                this.speedModifier * 1.25
            );
        }
        else if (distance > this.maxDistance) {

            beholder.getMoveControl().setWantedPosition(
                    targetIdealPlane.x,
                    targetIdealPlane.y,
                    targetIdealPlane.z,
                    this.speedModifier
            );
        }
        else {
            // Inside the band it brakes rather than pathing: horizontal velocity keeps 40% each
            // tick and vertical velocity becomes 15% of the height gap, so being 2 blocks below
            // the aim point gives 0.3 upward.
            double heightDelta = targetIdealPlane.y - currentPos.y;
            Vec3 brakeVelocity = new Vec3(
                    beholder.getDeltaMovement().x * 0.4,
                    heightDelta * 0.15,
                    beholder.getDeltaMovement().z * 0.4
            );
            beholder.setDeltaMovement(brakeVelocity);
        }

        boolean hasLineOfSight = beholder.hasLineOfSight(target);
        // A stare lock needs line of sight and at most 16 blocks, which is tighter than the
        // 24-block leash above.
        boolean canStareLock = hasLineOfSight && distance <= 16.0;

        if (target instanceof Player player) {
            if (player.isSpectator() || player.isCreative()) {
                // Spectator and creative players never build a charge; the else branch below
                // resets the counter.
                canStareLock = false;
            }
        }

        if (canStareLock) {
            int currentTicks = beholder.getEntityData().get(this.dataStareTicks);
            int nextTicks = currentTicks + 1;
            beholder.getEntityData().set(this.dataStareTicks, nextTicks);

            // The counter reaches 12 to 20, so the active eye emits laser particles for 9 ticks
            // before each shot; this happens only on the server.
            if (nextTicks >= 12 && !beholder.level().isClientSide() && beholder.level() instanceof ServerLevel serverLevel) {
                int maxEyes = getMaxEyes();
                int currentEye = beholder.getActiveEyeIndex();

                // Clamp an out-of-range eye index to the first eye, matching
                // fireLaserProjectile().
                if (currentEye < 1 || currentEye > maxEyes) {
                    currentEye = 1;
                }

                Vec3 offset = beholder.getPreciseMinorEyeOffset(currentEye);
                double pX = beholder.getX() + offset.x;
                double pY = beholder.getY() + offset.y;
                double pZ = beholder.getZ() + offset.z;

                serverLevel.sendParticles(GeoParticles.BEHOLDER_LASER.get(), pX, pY, pZ, 2, 0.05, 0.05, 0.05, 0.01);
            }

            if (nextTicks >= 20) {
                fireLaserProjectile(target);
                // Resetting after the shot means an unbroken lock fires again after another 20
                // ticks.
                this.beholder.getEntityData().set(this.dataStareTicks, 0);
            }
        } else {
            // Any tick without a lock throws away the charge built so far.
            this.beholder.getEntityData().set(this.dataStareTicks, 0);
        }
    }

    private void fireLaserProjectile(LivingEntity target) {
        if (beholder.level().isClientSide()) return;

        BeamProjectileEntity laserBeam = new BeamProjectileEntity(GeoEntities.BEAM_PROJECTILE.get(), beholder.level());

        int maxEyes = getMaxEyes();
        int currentEye = beholder.getActiveEyeIndex();
        if (currentEye < 1 || currentEye > maxEyes) currentEye = 1;

        Vec3 rotatedOffset = beholder.getPreciseMinorEyeOffset(currentEye);

        double spawnX = beholder.getX() + rotatedOffset.x;
        double spawnY = beholder.getY() + rotatedOffset.y;
        double spawnZ = beholder.getZ() + rotatedOffset.z;

        laserBeam.setPos(spawnX, spawnY, spawnZ);

        // The beam is aimed from its spawn point at the eye to the target's torso height.
        double torsoY = target.getY() + (target.getBbHeight() * 0.5);
        double dX = target.getX() - laserBeam.getX();
        double dY = torsoY - laserBeam.getY();
        double dZ = target.getZ() - laserBeam.getZ();
        double horizontalDistance = Math.sqrt(dX * dX + dZ * dZ);

        // Converts direction to Minecraft yaw, where 0 faces +Z. A target straight along +Z gives
        // atan2 = 90°, minus 90 = yaw 0. Pitch is negative when the target is above.
        float lookYaw = (float) (Mth.atan2(dZ, dX) * (180D / Math.PI)) - 90.0F;
        float lookPitch = (float) (-(Mth.atan2(dY, horizontalDistance) * (180D / Math.PI)));

        laserBeam.setXRot(lookPitch);
        laserBeam.setYRot(lookYaw);

        // Setting the previous rotation as well keeps the first rendered frame from interpolating
        // from a zero rotation.
        laserBeam.xRotO = lookPitch;
        laserBeam.yRotO = lookYaw;

        laserBeam.setOwner(beholder);
        beholder.level().addFreshEntity(laserBeam);

        // After the last eye fires, it also performs its ranged attack and sets the fireball
        // timer, then wraps to eye 1. With 3 eyes, a full cycle is three beams over 60 ticks.
        if (currentEye >= maxEyes) {
            beholder.performRangedAttack(target, 1.0F);
            beholder.setFireballAttackTicks(12);
            beholder.setActiveEyeIndex(1);
        } else {
            beholder.setActiveEyeIndex(currentEye + 1);
        }
    }
}
