/*
 * Implements a short-lived laser beam that snaps to a player owner's eyes each tick, casts a ray
 * up to 32 blocks along its facing and stops at the first occluding block or hittable entity. The
 * measured length is cached for getBeamLength. Raycasting runs on both sides, while damage,
 * particles and sound are server-only. On an entity hit every other tick it counts consecutive
 * hits and deals damage: a fixed amount for a beholder owner, a ramp for others. At the ramp's cap
 * it raises the eye laser's max-damage ticks, and a miss resets both the counter and that value.
 */
package com.quavovia.geosmeltreforged.entity;

import com.quavovia.geosmeltreforged.init.GeoParticles;
import com.quavovia.geosmeltreforged.items.EyeLaserItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BeamProjectileEntity extends Projectile {

    private static final float MAX_BEAM_RANGE = 32.0f;
    /**
     * This is the distance from the start to where the beam stopped. It holds the full range until
     * the first tick measures it.
     */
    private float cachedLength = MAX_BEAM_RANGE;

    /**
     * Counts hits in a row. It rises once per even tick that hits an entity and drives the damage
     * ramp, and it is cleared on a miss every fifth tick.
     */
    private int consecutiveHits = 0;

    private static final float BASE_DAMAGE = 0.2f;
    private static final float DAMAGE_RAMP_STEP = 0.2f;
    private static final float MAX_DAMAGE = 10.0f;

    /**
     * When true, the beam may pass through its starting block, may hit its owner and any beholder,
     * and is never discarded by tick.
     */
    private boolean controlledByTurret = false;

    public BeamProjectileEntity(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
        // noPhysics lets the beam be placed and moved without colliding with blocks.
        this.noPhysics = true;
    }

    public void setControlledByTurret(boolean controlled) {
        this.controlledByTurret = controlled;
    }

    /**
     * No data is synced: each side computes the beam length itself in tick.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void tick() {
        // A player-owned beam is re-anchored to the owner's eye position and facing every tick, so
        // it follows the player's view.
        if (this.getOwner() instanceof Player playerOwner) {
            this.setPos(playerOwner.getX(), playerOwner.getEyeY(), playerOwner.getZ());
            this.setXRot(playerOwner.getXRot());
            this.setYRot(playerOwner.getYRot());
        }

        // Previous position and rotation are set equal to the current ones so interpolation
        // between ticks does not smear the beam from its old spot.
        this.xo = this.getX();
        this.yo = this.getY();
        this.zo = this.getZ();
        this.xRotO = this.getXRot();
        this.yRotO = this.getYRot();

        super.tick();

        Vec3 startPos = this.position();
        float pitchRad = this.getXRot() * Mth.DEG_TO_RAD;
        float yawRad = -this.getYRot() * Mth.DEG_TO_RAD;
        float cosYaw = Mth.cos(yawRad);
        float sinYaw = Mth.sin(yawRad);
        float cosPitch = Mth.cos(pitchRad);
        float sinPitch = Mth.sin(pitchRad);
        // This builds a unit look vector from pitch and yaw. For example, yaw 0 and pitch 0 give
        // (0, 0, 1), so the beam runs along +Z.
        Vec3 lookAngle = new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
        Vec3 maxEndPos = startPos.add(lookAngle.scale(MAX_BEAM_RANGE));

        BlockHitResult blockHit = this.clipIgnoringOrigin(
                new ClipContext(startPos, maxEndPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this),
                BlockPos.containing(startPos)
        );

        // A miss from the block ray keeps the full 32-block end; otherwise the beam is cut at the
        // block hit point.
        Vec3 dynamicEndPos = blockHit.getType() != HitResult.Type.MISS ? blockHit.getLocation() : maxEndPos;
        boolean hitBlockThisTick = blockHit.getType() == HitResult.Type.BLOCK;

        // The search box spans the whole range, but the segment ends at dynamicEndPos, so an
        // entity behind the hit block is not returned.
        EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(
                this.level(),
                this,
                startPos,
                dynamicEndPos,
                this.getBoundingBox().expandTowards(lookAngle.scale(MAX_BEAM_RANGE)).inflate(1.0),
                this::canHitEntity
        );

        if (entityHit != null) {
            dynamicEndPos = entityHit.getLocation();
            // An entity hit takes over the endpoint and suppresses the block spark effect further
            // down.
            hitBlockThisTick = false;

            if (!this.level().isClientSide() && this.level() instanceof ServerLevel serverLevel) {
                Entity hitTarget = entityHit.getEntity();

                // Damage and the hit counter only advance on even ticks, so one counted hit equals
                // two ticks of contact.
                if (this.tickCount % 2 == 0) {
                    this.consecutiveHits++;
                    if (this.getOwner() instanceof BeholderEntity) {
                        serverLevel.sendParticles(GeoParticles.BEHOLDER_LASER.get(),
                                dynamicEndPos.x, dynamicEndPos.y, dynamicEndPos.z,
                                1,
                                0.1, 0.1, 0.1,
                                0.02);
                        serverLevel.sendParticles(ParticleTypes.LARGE_SMOKE,
                                dynamicEndPos.x, dynamicEndPos.y, dynamicEndPos.z,
                                1,
                                0.05, 0.05, 0.05,
                                0.01);
                    }

                    float finalDamage;
                    DamageSource laserDamage;

                    if (this.getOwner() instanceof BeholderEntity beholderOwner) {
                        finalDamage = 1.0f;
                        laserDamage = this.damageSources().mobAttack(beholderOwner);
                    } else {
                        // The ramp gives 0.2 for the first counted hit and 0.2 more for each one
                        // after. Hit 5 gives 0.2 + 0.2*4 = 1.0, and around the 50th hit it reaches
                        // the 10.0 cap.
                        finalDamage = BASE_DAMAGE + (DAMAGE_RAMP_STEP * (this.consecutiveHits - 1));
                        finalDamage = Math.min(finalDamage, MAX_DAMAGE);
                        laserDamage = this.damageSources().magic();
                    }

                    hitTarget.hurt(laserDamage, finalDamage);

                    // Only a player-owned ramp can reach this, since beholder damage is fixed at
                    // 1.0. Each capped hit adds 5 to the laser's max-damage ticks and plays a crit
                    // sound.
                    if (finalDamage >= MAX_DAMAGE && this.getOwner() instanceof Player player) {
                        // The item in use is preferred. Otherwise the main hand is used if it
                        // holds an eye laser, else the off hand, which is checked again before
                        // use.
                        ItemStack laserStack = player.getUseItem();
                        if (!(laserStack.getItem() instanceof EyeLaserItem)) {
                            laserStack = player.getMainHandItem().getItem() instanceof EyeLaserItem ? player.getMainHandItem() : player.getOffhandItem();
                        }

                        if (laserStack.getItem() instanceof EyeLaserItem) {
                            int currentMaxTicks = EyeLaserItem.getMaxDamageTicks(laserStack);
                            EyeLaserItem.setMaxDamageTicks(laserStack, currentMaxTicks + 5);
                        }

                        serverLevel.playSound(null, this.getX(), this.getY(), this.getZ(),
                                SoundEvents.PLAYER_ATTACK_CRIT, SoundSource.PLAYERS,
                                0.5f, 1.5f);
                    }
                }
            }
        } else {
            // With no entity in the beam, every fifth tick the counter restarts and the eye
            // laser's max-damage ticks go back to 0. This branch has no side check, so it runs on
            // the client too.
            if (this.tickCount % 5 == 0) {
                this.consecutiveHits = 0;
                if (this.getOwner() instanceof Player player) {
                    ItemStack laserStack = player.getUseItem().getItem() instanceof EyeLaserItem ? player.getUseItem() : player.getMainHandItem().getItem() instanceof EyeLaserItem ? player.getMainHandItem() : player.getOffhandItem();
                    if (laserStack.getItem() instanceof EyeLaserItem) {
                        EyeLaserItem.setMaxDamageTicks(laserStack, 0);
                    }
                }
            }
        }

        // getBeamLength returns this, so callers see the distance to whatever stopped the beam
        // this tick.
        this.cachedLength = (float) startPos.distanceTo(dynamicEndPos);

        if (!this.level().isClientSide() && this.level() instanceof ServerLevel serverLevel) {

            // Sparks and smoke appear only where a block, not an entity, ended the beam, and only
            // on every other tick.
            if (hitBlockThisTick && this.tickCount % 2 == 0) {
                serverLevel.sendParticles(GeoParticles.GALAXY_SPARKS.get(),
                        dynamicEndPos.x, dynamicEndPos.y, dynamicEndPos.z,
                        4,
                        0.1, 0.1, 0.1,
                        0.05);
                serverLevel.sendParticles(ParticleTypes.SMOKE,
                        dynamicEndPos.x, dynamicEndPos.y, dynamicEndPos.z,
                        2,
                        0.1, 0.1, 0.1,
                        0.01);
            }
        }

        // Once tickCount passes 5 a free beam is removed, so it exists for only a few ticks;
        // turret beams are left alone here.
        if (!this.controlledByTurret && this.tickCount > 5) {
            this.discard();
        }
    }

    // Block raycast that lets a turret-controlled beam pass through the block it starts in
    private BlockHitResult clipIgnoringOrigin(ClipContext context, BlockPos originPos) {
        // traverseBlocks walks the blocks along the segment in order and stops at the first
        // non-null result. Null from the lambda means keep going, and the second lambda supplies
        // the miss result at the far end.
        return BlockGetter.traverseBlocks(
                context.getFrom(),
                context.getTo(),
                context,
                (clipContext, blockPos) -> {
                    if (this.controlledByTurret && blockPos.equals(originPos)) {
                        return null;
                    }

                    BlockState blockState = this.level().getBlockState(blockPos);
                    // Non-occluding states are skipped outright, so the beam passes through them
                    // even when they have a collision shape.
                    if (!blockState.canOcclude()) {
                        return null;
                    }

                    // With Block.COLLIDER this is the collision shape. It is then ray-tested, and
                    // the test may return null if the ray misses it.
                    VoxelShape voxelShape = clipContext.getBlockShape(blockState, this.level(), blockPos);
                    return this.level().clipWithInteractionOverride(
                            clipContext.getFrom(), clipContext.getTo(), blockPos, voxelShape, blockState
                    );
                },
                (clipContext) -> BlockHitResult.miss(clipContext.getTo(), Direction.DOWN, BlockPos.containing(clipContext.getTo()))
        );
    }

    @Override
    protected boolean canHitEntity(Entity target) {
        // The base projectile check runs first and can veto any target.
        if (!super.canHitEntity(target)) return false;

        if (this.controlledByTurret) {
            // Turret beams skip the beholder and owner rules and refuse only themselves.
            return target != this;
        }

        // A beholder can be hit only when a player owner holds the eye laser in either hand. Beams
        // with any other owner never hit one.
        if (target instanceof BeholderEntity) {
            if (this.getOwner() instanceof Player player) {
                boolean holdingInMainHand = player.getMainHandItem().getItem() instanceof EyeLaserItem;
                boolean holdingInOffHand = player.getOffhandItem().getItem() instanceof EyeLaserItem;
                if (holdingInMainHand || holdingInOffHand) {
                    return true;
                }
            }
            return false;
        }
        // Any other entity can be hit unless it is the owner.
        return target != this.getOwner();
    }

    public float getBeamLength(float partialTick) {
        // partialTick is not used, because the length only changes once per tick.
        return this.cachedLength;
    }

    /**
     * Public accessors let outside code read and overwrite the running hit count that drives the
     * damage ramp.
     */
    public int getConsecutiveHits() {
        return consecutiveHits;
    }

    public void setConsecutiveHits(int hits) {
        this.consecutiveHits = hits;
    }
}
