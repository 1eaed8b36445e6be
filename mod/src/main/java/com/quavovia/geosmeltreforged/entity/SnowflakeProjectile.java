/*
 * Homing snowflake projectile that can be told to wait a synced number of ticks motionless before
 * it starts moving. After the wait, each server tick finds the nearest hostile (an Enemy, or a
 * NeutralMob angry at all players) within 16 blocks, preferring ones no nearby snowflake already
 * chases. It steers toward that target at a constant 0.35 blocks per tick and freezes it on
 * contact. Movement is applied by hand on both sides after baseTick rather than through the parent
 * tick. The server broadcasts entity event 3 on every ending (expiry, reaching the target,
 * impact), and clients answer it with a snowflake burst. setSpawnDelay must be called before the
 * launch velocity is set, so that setDeltaMovement stores the velocity instead of applying it.
 */
package com.quavovia.geosmeltreforged.entity;

import com.quavovia.geosmeltreforged.init.GeoEntities;
import com.quavovia.geosmeltreforged.init.GeoParticles;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class SnowflakeProjectile extends ThrowableProjectile{

    /**
     * Lifetime in ticks, shared by the expiry check in tick and getRemainingLifeRatio.
     */
    private static final int MAX_LIFETIME = 200;
    /**
     * Synced, so the client tick also returns early while the delay is positive.
     */
    private static final EntityDataAccessor<Integer> DATA_SPAWN_DELAY =
            SynchedEntityData.defineId(SnowflakeProjectile.class, EntityDataSerializers.INT);

    /**
     * Kept only on the server and never synced; other snowflakes read this field to avoid chasing
     * the same entity.
     */
    private LivingEntity target;
    /**
     * Holds the launch velocity captured during the spawn delay, until tick restores it.
     */
    private Vec3 storedInitialVelocity = Vec3.ZERO;

    // Constructor for entity registry
    public SnowflakeProjectile(EntityType<? extends SnowflakeProjectile> entityType, Level level) {
        super(entityType, level);
    }

    // Constructor for launching
    public SnowflakeProjectile(Level level, LivingEntity shooter) {
        // No target is given, so the first server tick after any delay runs the search.
        super(GeoEntities.SNOWFLAKE_PROJECTILE.get(), level);
        this.setOwner(shooter);
    }

    public SnowflakeProjectile(Level level, LivingEntity shooter, LivingEntity target){
        super(GeoEntities.SNOWFLAKE_PROJECTILE.get(), level);
        this.setOwner(shooter);
        // This target is kept only while it is alive and not the owner; otherwise tick looks for a
        // replacement.
        this.target = target;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_SPAWN_DELAY, 0);
    }

    /**
     * Only velocity set after this call (on the server) is held back until the delay ends.
     */
    public void setSpawnDelay(int ticks) {
        this.entityData.set(DATA_SPAWN_DELAY, ticks);
    }

    public int getSpawnDelay() {
        return this.entityData.get(DATA_SPAWN_DELAY);
    }

    /**
     * On the server during a delay, the requested velocity is stored and zero is applied instead;
     * client calls and post-delay calls pass through unchanged.
     */
    @Override
    public void setDeltaMovement(Vec3 velocity) {
        // Intercept setDeltaMovement if we're in a delayed spawn state
        if (this.level() != null && !this.level().isClientSide() && getSpawnDelay() > 0) {
            this.storedInitialVelocity = velocity;
            super.setDeltaMovement(Vec3.ZERO);
        } else {
            super.setDeltaMovement(velocity);
        }
    }

    @Override
    public Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity serverEntity) {
        // Builds the standard spawn packet from this entity and its server-side tracker entry.
        return new ClientboundAddEntityPacket(this, serverEntity);
    }

    public float getRemainingLifeRatio() {
        // At tick 50, 1 - 50/200 gives 0.75; at 200 or later the floor keeps it at 0.
        return Math.max(0f, 1f - ((float) this.tickCount / MAX_LIFETIME));
    }

    @Override
    public void tick() {
        // Handle spawn delay
        int currentDelay = getSpawnDelay();
        // While delayed, both sides return before baseTick, expiry, homing, movement and
        // particles; only the server counts the delay down.
        if (currentDelay > 0) {
            if (!this.level().isClientSide()) {
                setSpawnDelay(currentDelay - 1);
                // Force velocity to zero every tick during delay
                super.setDeltaMovement(Vec3.ZERO);
                
                // On the final delay tick the stored velocity is restored, but only if its squared
                // length exceeds 0.001 (speed above about 0.032); otherwise the projectile stays
                // at zero until homing sets a speed.
                if (currentDelay - 1 == 0 && storedInitialVelocity.lengthSqr() > 0.001) {
                    super.setDeltaMovement(storedInitialVelocity);
                }
            }
            return;
        }

        // Only baseTick runs, so the parent's projectile movement and gravity are not applied;
        // position is advanced by setPos further down.
        super.baseTick();

        // Lifetime limit
        if (this.tickCount >= MAX_LIFETIME) {
            if (!level().isClientSide()) {
                level().broadcastEntityEvent(this, (byte)3);
                discard();
            }
            return;
        }

        if (!this.level().isClientSide() && this.level() instanceof ServerLevel level) {
            // Check if target is lost or invalid
            if (target == null || !target.isAlive() || target == this.getOwner()) {
                double searchRadius = 16;
                
                // Get all snowflake projectiles within twice the search radius
                List<SnowflakeProjectile> activeSnowflakes = level.getEntitiesOfClass(
                    SnowflakeProjectile.class,
                    this.getBoundingBox().inflate(searchRadius * 2)
                );
                
                // Build a set of currently targeted entities to avoid targeting the same ones
                Set<UUID> alreadyTargetedEntities = new HashSet<>();
                // Collects the targets of every other snowflake in range; a null target adds
                // nothing.
                for (SnowflakeProjectile sf : activeSnowflakes) {
                    // Don't count ourselves
                    if (sf != this && sf.target != null) {
                        alreadyTargetedEntities.add(sf.target.getUUID());
                    }
                }
                
                List<LivingEntity> potentialTargets = level.getEntitiesOfClass(
                    LivingEntity.class,
                    this.getBoundingBox().inflate(searchRadius),
                    entity -> {
                        if (!entity.isAlive() || entity == this.getOwner()) return false;
                        
                        // Avoid targeting entities already targeted by other snowflakes
                        if (alreadyTargetedEntities.contains(entity.getUUID())) {
                            return false;
                        }
                        
                        // Skip tamed animals
                        if (entity instanceof TamableAnimal tamed && tamed.isTame()) {
                            return false;
                        }
                        
                        // Only hostiles qualify: an Enemy, or a NeutralMob angry at all players;
                        // passive mobs and players fall outside this test.
                        return entity instanceof Enemy || 
                               (entity instanceof NeutralMob neutral && neutral.isAngryAtAllPlayers(level));
                    }
                );

                if (!potentialTargets.isEmpty()) {
                    // Sorts by squared distance to this snowflake, so index 0 is the nearest
                    // candidate.
                    potentialTargets.sort(Comparator.comparingDouble(this::distanceToSqr));
                    target = potentialTargets.get(0);
                } else if (target == null) {
                    // Fallback: pick any nearby hostile, even one another snowflake already targets
                    List<LivingEntity> fallbackTargets = level.getEntitiesOfClass(
                        LivingEntity.class,
                        this.getBoundingBox().inflate(searchRadius),
                        entity -> entity.isAlive() && 
                                  entity != this.getOwner() &&
                                  !(entity instanceof TamableAnimal tamed && tamed.isTame()) &&
                                  (entity instanceof Enemy || 
                                   (entity instanceof NeutralMob neutral && neutral.isAngryAtAllPlayers(level)))
                    );
                    
                    // The fallback runs only when there was no target at all; a stale dead target
                    // stays in place, and the aliveness check below then sends the snowflake
                    // straight on.
                    if (!fallbackTargets.isEmpty()) {
                        fallbackTargets.sort(Comparator.comparingDouble(this::distanceToSqr));
                        target = fallbackTargets.get(0);
                    }
                }
            }

            // Homing runs only with a live target; otherwise the snowflake keeps its current
            // velocity.
            if (target != null && target.isAlive()) {
                Vec3 projectilePos = this.position();
                // Aims at the target's vertical middle, e.g. 0.9 above the feet for a 1.8-tall
                // mob.
                Vec3 enemyCenterPos = target.position().add(0, target.getBbHeight() / 2, 0);
                Vec3 travelDirection = enemyCenterPos.subtract(projectilePos);
                double distanceToTarget = travelDirection.length();

                double projectileSpeed = 0.35;

                // The snowflake hits when it is within 0.75 blocks, one step plus 0.4. This is
                // wide enough that a 0.35 step cannot pass over the target's centre between ticks.
                if (distanceToTarget <= projectileSpeed + 0.4) {
                    // The hit is applied directly here, not through collision; the burst event and
                    // discard follow in the same tick.
                    applyFreezingHit(target);
                    level.broadcastEntityEvent(this, (byte)3);
                    discard();
                    return;
                }

                // Smoothly turn towards target (Lerp)
                Vec3 targetDirectionNormalized = travelDirection.normalize();
                Vec3 currentVelocity = this.getDeltaMovement();
                
                // Each tick the velocity moves 15% of the way toward the desired direction, giving
                // a gradual turn instead of an instant snap.
                double lerpFactor = 0.15; 
                Vec3 smoothVelocity;
                
                // From near-rest (e.g. right after a delay with no stored velocity) a lerp would
                // give no usable direction, so the snowflake starts at full speed straight at the
                // target.
                if (currentVelocity.lengthSqr() < 0.001) {
                    smoothVelocity = targetDirectionNormalized.scale(projectileSpeed);
                } else {
                    // Lerp and normalize keeps constant speed while turning
                    smoothVelocity = currentVelocity.lerp(targetDirectionNormalized.scale(projectileSpeed), lerpFactor).normalize().scale(projectileSpeed);
                }
                
                // Set velocity and manually move
                this.setDeltaMovement(smoothVelocity);
                // The move is manual because baseTick does not apply velocity to position.
                this.setPos(getX() + smoothVelocity.x, getY() + smoothVelocity.y, getZ() + smoothVelocity.z);
            } else {
                // Keep moving forward if no target
                Vec3 currentVelocity = this.getDeltaMovement();
                // Without a target the snowflake coasts in a straight line with no gravity,
                // possibly at zero speed.
                this.setPos(getX() + currentVelocity.x, getY() + currentVelocity.y, getZ() + currentVelocity.z);
            }

            // Sync rotation 
            Vec3 motion = this.getDeltaMovement();
            double horizontalDistance = motion.horizontalDistance();
            // Yaw is atan2(x, z) in degrees, so motion (0, 0, 0.35) gives 0 and (0.35, 0, 0) gives
            // 90; pitch is atan2 of vertical against horizontal speed.
            this.setYRot((float) (Mth.atan2(motion.x, motion.z) * (180D/Math.PI)));
            this.setXRot((float) (Mth.atan2(motion.y, horizontalDistance) * (180D/Math.PI)));
            // Setting the previous rotation to the current one stops the renderer interpolating
            // from a stale angle.
            this.yRotO = this.getYRot();
            this.xRotO = this.getXRot();
            // Flags the entity so its updated motion is sent to clients.
            this.needsSync = true;
        }

        // Movement, rotation and particles (client side only)
        if (level().isClientSide()) {
            Vec3 velocity = this.getDeltaMovement();
            // Rotation is updated only while moving, so a stopped snowflake keeps its last facing.
            if (velocity.lengthSqr() > 0.001) {
                double horizontalDistance = velocity.horizontalDistance();
                this.setYRot((float) (Mth.atan2(velocity.x, velocity.z) * (180D/Math.PI)));
                this.setXRot((float) (Mth.atan2(velocity.y, horizontalDistance) * (180D/Math.PI)));
            }

            // The client moves even with zero velocity, which simply leaves the position
            // unchanged.
            this.setPos(getX() + velocity.x, getY() + velocity.y, getZ() + velocity.z);

            // One custom particle per tick, jittered within ±0.15 blocks on each axis.
            level().addParticle(GeoParticles.SNOWFLAKES.get(),
                    getX() + (random.nextDouble() - 0.5) * 0.3,
                    getY() + (random.nextDouble() - 0.5) * 0.3,
                    getZ() + (random.nextDouble() - 0.5) * 0.3,
                    0, 0, 0);

            // Smoke appears on even ticks only, half the rate of the snowflake particles.
            if (tickCount % 2 == 0) {
                level().addParticle(ParticleTypes.WHITE_SMOKE,
                        getX(), getY() + 0.1, getZ(),
                        0, 0, 0);
            }
        }
    }

    private void applyFreezingHit(LivingEntity entity) {
        // 2 damage from a thrown source, credited to the owner.
        entity.hurt(this.damageSources().thrown(this, this.getOwner()), 2.0f);
        entity.setIsInPowderSnow(true);
        // Frozen ticks become at least 300 but never lower an existing higher value.
        entity.setTicksFrozen(Math.max(entity.getTicksFrozen(), 300));
    }

    @Override
    public void handleEntityEvent(byte id) {
        // Event 3 is the one the server broadcasts on expiry, hit and impact; it spawns 20
        // snowflakes with random speeds up to ±0.25 per axis.
        if (id == 3) {
            // Spawn particles
            for (int i = 0; i < 20; i++) {
                double speedX = (random.nextDouble() - 0.5) * 0.5;
                double speedY = (random.nextDouble() - 0.5) * 0.5;
                double speedZ = (random.nextDouble() - 0.5) * 0.5;
                
                level().addParticle(ParticleTypes.SNOWFLAKE, 
                    this.getX(), this.getY(), this.getZ(), 
                    speedX, speedY, speedZ);
            }
        } else {
            super.handleEntityEvent(id);
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);

        // Entities that are not living take no freeze.
        if (result.getEntity() instanceof LivingEntity living) {
            applyFreezingInvestedHit(living);
        }
    }

    private void applyFreezingInvestedHit(LivingEntity entity) {
        // Passes straight through to applyFreezingHit, so both hit paths deal the same damage and
        // freeze.
        applyFreezingHit(entity);
    }

    @Override
    protected void onHit(HitResult result) {
        // Only entity hits go to the parent, which routes them to onHitEntity; block hits skip it.
        if (result.getType() == HitResult.Type.ENTITY) {
            super.onHit(result);
        }
        // Any hit, entity or block, ends the snowflake on the server with the burst event and a
        // discard.
        if (!level().isClientSide()) {
            level().broadcastEntityEvent(this, (byte)3);
            discard();
        }
    }
}
