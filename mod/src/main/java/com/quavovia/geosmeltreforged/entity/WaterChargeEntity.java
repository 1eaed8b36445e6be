/*
 * A thrown water projectile. Every tick it gets extra gravity while out of water, and while in
 * water it speeds up and sinks, drawing bubble trails on the client. On each block or entity hit,
 * applyWaterAoESplash runs first. On the client that draws particles; on the server it plays
 * sounds, removes fire and douses lit campfires in a sphere. The hit handler then reflects the
 * velocity along one axis with damping. Only the server counts bounces and discards the projectile
 * past the limit; the client only mirrors the reflection so motion looks smooth until server state
 * arrives.
 */
package com.quavovia.geosmeltreforged.entity;

import com.quavovia.geosmeltreforged.init.GeoEntities;
import com.quavovia.geosmeltreforged.init.GeoParticles;
import com.quavovia.geosmeltreforged.init.GeoSmeltItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class WaterChargeEntity extends ThrowableItemProjectile {

    /**
     * Synced byte registered in defineSynchedData with a default of 0.
     */
    private static final EntityDataAccessor<Byte> DATA_FLAGS = SynchedEntityData.defineId(WaterChargeEntity.class, EntityDataSerializers.BYTE);
    
    /**
     * Incremented only in the server branches of the hit handlers. Five hits bounce, and the sixth
     * hit finds the count at MAX_BOUNCES and discards the projectile.
     */
    private int bounceCount = 0; 
    private static final int MAX_BOUNCES = 5; 
    /**
     * Each bounce flips one velocity component and scales it by 0.85, leaving the other two
     * unchanged. For example, y = -0.5 becomes +0.425, and after five bounces that component is
     * about 0.44 of its starting size.
     */
    private static final double BOUNCE_REDUCTION = 0.85; 

    public WaterChargeEntity(EntityType<? extends WaterChargeEntity> type, Level level) {
        super(type, level);
    }

    public WaterChargeEntity(Level level, LivingEntity mob, ItemStack itemStack) {
        super(GeoEntities.WATER_CHARGE.get(), mob, level, itemStack);
    }

    public WaterChargeEntity(Level level, double x, double y, double z, ItemStack itemStack) {
        super(GeoEntities.WATER_CHARGE.get(), x, y, z, level, itemStack);
    }

     /**
      * Convenience constructor that supplies a fresh water charge item stack.
      */
     public WaterChargeEntity(Level level, LivingEntity shooter) {
        this(level, shooter, new ItemStack(GeoSmeltItems.WATER_CHARGE.get()));
    }

    // Register the data flags
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_FLAGS, (byte) 0);
    }

    @Override
    public void tick() {
        // The position is captured before super.tick moves the entity, so the client trail can be
        // spread over exactly this tick's movement.
        double prevX = this.getX();
        double prevY = this.getY();
        double prevZ = this.getZ();

        super.tick();

        // Additional gravity outside of water
        if (!this.isNoGravity() && !this.isInWater()) {
            Vec3 motion = this.getDeltaMovement();
            // Applied every tick on top of whatever gravity the parent projectile already applies.
            this.setDeltaMovement(motion.x, motion.y - 0.008, motion.z); 
        }

        // Inside water: speed up and pull downward
        if (this.isInWater()) {
            Vec3 currentDelta = this.getDeltaMovement();
            double targetX = currentDelta.x * 1.25;
            double targetZ = currentDelta.z * 1.25;
            // Runs every tick while in water, so the growth compounds. For example, horizontal
            // speed 0.4 becomes 0.5, and a y speed of 0 becomes -0.02.
            double targetY = (currentDelta.y * 1.25) - 0.020;

            this.setDeltaMovement(new Vec3(targetX, targetY, targetZ));

            // Interpolated trail particles, client-side only
            if (this.level().isClientSide()) {
                double deltaX = this.getX() - prevX;
                double deltaY = this.getY() - prevY;
                double deltaZ = this.getZ() - prevZ;

                // Samples sit at fractions 0, 0.25, 0.5 and 0.75 of the step. The end point is
                // left for the next tick, whose start it becomes.
                int particlesCount = 4;
                for (int i = 0; i < particlesCount; i++) {
                    double pct = (double) i / particlesCount;
                    double pX = prevX + (deltaX * pct);
                    double pY = prevY + (deltaY * pct);
                    double pZ = prevZ + (deltaZ * pct);

                    this.level().addParticle(ParticleTypes.BUBBLE, pX, pY, pZ, 0, 0.05, 0);

                    if (this.random.nextFloat() < 0.30f) {
                        this.level().addParticle(
                                GeoParticles.BUBBLE_RING.get(),
                                pX, pY, pZ, 0, 0, 0);
                    }
                }
            }
        }
    }
    @Override
    protected void onHitBlock(BlockHitResult hitResult) {
        // Runs on both sides before the branch, so the splash happens even on the hit that
        // discards the projectile.
        this.applyWaterAoESplash(hitResult.getLocation());
        
        if (!this.level().isClientSide()) {
            // SERVER: Handles the logic and 'commits' the bounce state
            if (bounceCount >= MAX_BOUNCES) {
                this.discard();
                return;
            }

            Direction direction = hitResult.getDirection();
            Vec3 motion = this.getDeltaMovement();
            double x = motion.x, y = motion.y, z = motion.z;
            
            // Only the component along the hit face's axis is reflected. For example, hitting a
            // floor at (0.3, -0.6, 0) gives (0.3, 0.51, 0).
            switch (direction.getAxis()) {
                case X -> x = -x * BOUNCE_REDUCTION;
                case Y -> y = -y * BOUNCE_REDUCTION;
                case Z -> z = -z * BOUNCE_REDUCTION;
            }

            bounceCount++;
            this.setDeltaMovement(new Vec3(x, y, z));

            // Move slightly off the hit surface
            Vec3 hitLocation = hitResult.getLocation();
            // The projectile is placed 0.032 blocks out along the face normal, whose steps are -1,
            // 0 or 1, so the next tick starts outside the surface it just hit.
            double offset = 0.032; 
            this.setPos(
                hitLocation.x() + (direction.getStepX() * offset),
                hitLocation.y() + (direction.getStepY() * offset),
                hitLocation.z() + (direction.getStepZ() * offset)
            );

            // Send the new state to the client right away
            this.needsSync = true; 
        } else {
            // CLIENT: Only predicts the bounce for smoothness. 
            Direction direction = hitResult.getDirection();
            // The client neither counts nor checks the limit, so on the final hit it still
            // reflects until the server's discard reaches it.
            Vec3 motion = this.getDeltaMovement();
            double cx = motion.x, cy = motion.y, cz = motion.z;
            switch (direction.getAxis()) {
                case X -> cx = -cx * BOUNCE_REDUCTION;
                case Y -> cy = -cy * BOUNCE_REDUCTION;
                case Z -> cz = -cz * BOUNCE_REDUCTION;
            }
            this.setDeltaMovement(new Vec3(cx, cy, cz));
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult hitResult) {
        super.onHitEntity(hitResult);
        this.applyWaterAoESplash(hitResult.getLocation());

        Entity hitEntity = hitResult.getEntity();
        // The owner takes no damage below, but still triggers the splash and a bounce.
        boolean isOwner = hitEntity.equals(this.getOwner());

        // Bounce along the axis with the largest offset from the hit entity
        Vec3 entityPos = hitEntity.getBoundingBox().getCenter();
        // Offsets are taken from the projectile's current position to the centre of the hit
        // entity's bounding box.
        double diffX = Math.abs(this.getX() - entityPos.x);
        double diffY = Math.abs(this.getY() - entityPos.y);
        double diffZ = Math.abs(this.getZ() - entityPos.z);

        // Offsets are measured from the entity's centre. Ties default to X even when X is smallest,
        // e.g. offsets (0, 1, 1) give X.
        Direction.Axis bounceAxis = Direction.Axis.X;
        if (diffY > diffX && diffY > diffZ) bounceAxis = Direction.Axis.Y;
        else if (diffZ > diffX && diffZ > diffY) bounceAxis = Direction.Axis.Z;

        if (!this.level().isClientSide()) {
            // --- COMBAT (SERVER ONLY) ---
            if (!isOwner) {
                // Deals 2.5 thrown damage credited to the owner, then puts out any fire on the
                // target.
                hitEntity.hurt(this.damageSources().thrown(this, this.getOwner()), 2.5f);
                hitEntity.extinguishFire();
                this.level().playSound(null, this.getX(), this.getY(), this.getZ(), 
                    SoundEvents.GENERIC_SPLASH, SoundSource.NEUTRAL, 0.5f, 1.2f);
            }

            // --- BOUNCE LOGIC (matches the block logic) ---
            if (bounceCount >= MAX_BOUNCES) {
                // Nothing follows in this branch, so the missing return has no effect here.
                this.discard();
            } else {
                Vec3 motion = this.getDeltaMovement();
                double x = motion.x, y = motion.y, z = motion.z;
                switch (bounceAxis) {
                    case X -> x = -x * BOUNCE_REDUCTION;
                    case Y -> y = -y * BOUNCE_REDUCTION;
                    case Z -> z = -z * BOUNCE_REDUCTION;
                }

                bounceCount++;
                this.setDeltaMovement(new Vec3(x, y, z));

                // Push slightly away from the hit entity's center
                Vec3 escapeVector = this.position().subtract(hitEntity.getBoundingBox().getCenter()).normalize().scale(0.05);
                // Moves 0.05 blocks along the line from the entity's centre to the projectile, so
                // the next tick starts just outside the entity.
                this.setPos(
                    this.getX() + escapeVector.x,
                    this.getY() + escapeVector.y,
                    this.getZ() + escapeVector.z
                );
                
                this.needsSync = true; // Force the position change to the client
            }
        } else {
            // Client also reverses its motion to match the server.
            Vec3 motion = this.getDeltaMovement();
            // Uses the same bounceAxis the server picks, so both sides flip the same component.
            double cx = motion.x, cy = motion.y, cz = motion.z;
            switch (bounceAxis) {
                case X -> cx = -cx * BOUNCE_REDUCTION;
                case Y -> cy = -cy * BOUNCE_REDUCTION;
                case Z -> cz = -cz * BOUNCE_REDUCTION;
            }
            this.setDeltaMovement(new Vec3(cx, cy, cz));
        }
    }
    
    private void applyWaterAoESplash(Vec3 location) {
        // Only the server branch uses this radius, for the fire and campfire effects.
        double aoeRadius = 3.5;

        if (this.level().isClientSide()) {
            // --- CLIENT VISUALS ---
            // The water ring
            int ringDensity = 32;
            for (int i = 0; i < ringDensity; i++) {
                // Produces 32 angles 11.25 degrees apart. Each particle spawns 0.2 blocks out from
                // the hit, moving outward at 0.2 to 0.35 and upward at 0.1 to 0.25.
                double angle = (i * 2 * Math.PI) / ringDensity;
                double cos = Math.cos(angle);
                double sin = Math.sin(angle);
                double speedMultiplier = 0.2 + random.nextDouble() * 0.15;
                double vx = cos * speedMultiplier;
                double vy = 0.1 + random.nextDouble() * 0.15; 
                double vz = sin * speedMultiplier;
                double spawnX = location.x() + (cos * 0.2);
                double spawnY = location.y() + 0.1; 
                double spawnZ = location.z() + (sin * 0.2);
                this.level().addParticle(ParticleTypes.SPLASH, spawnX, spawnY, spawnZ, vx, vy, vz);
            }

            // Check if we are in water at the impact spot
            BlockPos impactPos = BlockPos.containing(location);
            // True for any non-empty fluid in the impact block, so lava counts as well as water.
            boolean isSubmerged = !this.level().getFluidState(impactPos).isEmpty();

            // Spawns twelve underwater particles, and on even indices six big splashes when the
            // hit is out of fluid.
            for (int i = 0; i < 12; i++) {
                this.level().addParticle(ParticleTypes.UNDERWATER, location.x() + random.nextGaussian() * 0.25, location.y() + 0.1, location.z() + random.nextGaussian() * 0.25, random.nextGaussian() * 0.05, 0.25 + random.nextDouble() * 0.2, random.nextGaussian() * 0.05);

                // Only spawn BIG_SPLASH if the hit is not in a fluid
                if (!isSubmerged && i % 2 == 0) {
                    this.level().addParticle(
                        GeoParticles.BIG_SPLASH.get(), 
                        location.x() + random.nextGaussian() * 0.4, location.y() + 0.2, location.z() + random.nextGaussian() * 0.4, 0.0, 0.02, 0.0
                    );
                }
            }

            // Only spawn the explosion if the hit is not in a fluid
            if (!isSubmerged) {
                // Three explosion particles, scattered around the hit point.
                for (int i = 0; i < 3; i++) {
                    this.level().addParticle(
                        GeoParticles.WATER_EXPLOSION.get(), 
                        location.x() + random.nextGaussian() * 0.3, location.y() + 0.1, location.z() + random.nextGaussian() * 0.3, 0.0, 0.01, 0.0
                    );
                }
            }

        } else {
            // --- SERVER SOUND ---
            this.level().playSound(null, location.x(), location.y(), location.z(), SoundEvents.PLAYER_SPLASH, SoundSource.NEUTRAL, 1.0f, 0.6f);
            // Passing null as the player means no nearby player is left out of hearing either
            // sound.
            this.level().playSound(null, location.x(), location.y(), location.z(), SoundEvents.PLAYER_SPLASH_HIGH_SPEED, SoundSource.NEUTRAL, 0.8f, 1.2f);

            // --- SERVER GAMEPLAY ---
            BlockPos impactPos = BlockPos.containing(location);
            // ceil(3.5) = 4 gives a 9x9x9 box around the impact block. closerToCenterThan then
            // trims it to block centres within 3.5 of the exact hit point.
            int blockRadius = (int) Math.ceil(aoeRadius);

            BlockPos.betweenClosed(
                impactPos.offset(-blockRadius, -blockRadius, -blockRadius),
                impactPos.offset(blockRadius, blockRadius, blockRadius)
                ).forEach(targetPos -> {
                    if (targetPos.closerToCenterThan(location, aoeRadius)) {
                    
                        // Query state
                    BlockState state = this.level().getBlockState(targetPos);

                        // Handle fire removal
                        if (state.is(Blocks.FIRE) || state.is(Blocks.SOUL_FIRE)) {
                            // The false argument is the isMoving flag of removeBlock.
                            this.level().removeBlock(targetPos, false);
                        }

                        // Campfire snuffing logic
                        // We verify both the tag AND the property to be safe
                        else if (state.is(BlockTags.CAMPFIRES) && state.hasProperty(CampfireBlock.LIT) && state.getValue(CampfireBlock.LIT)) {
                            this.level().levelEvent(null, 1009, targetPos, 0);
                            
                            // state still holds the block as read above, so the next line writes
                            // that state back with LIT set to false.
                            CampfireBlock.douse(this.getOwner(), this.level(), targetPos, state); 
                            this.level().setBlockAndUpdate(targetPos, state.setValue(CampfireBlock.LIT, false));
                        }
                    }
                }
            );
        }
    }
    
    @Override
    protected Item getDefaultItem() {
    // The item this projectile uses when no other stack was given.
    return GeoSmeltItems.WATER_CHARGE.get();
    }
}
