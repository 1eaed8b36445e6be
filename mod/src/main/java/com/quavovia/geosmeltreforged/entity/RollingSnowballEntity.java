/*
 * Runs a rolling snowball entity on the server. Each tick it steers along a fixed horizontal
 * heading, grows by picking up snow layers and snow blocks, shrinks while away from snow, and lays
 * a one-layer snow trail behind itself. Its snow count sets the synced scale, which drives the
 * hitbox and particle amounts, and it also sets the speed, damage and knockback. The ball ends
 * through shatterAndDiscard when it touches water, reaches its travel range, hits a non-snow block
 * ahead, or hits a living entity other than its owner. Only an entity hit adds the area freeze and
 * slowness. Range, pickup, trail and collision checks run every other tick, after the move.
 */
package com.quavovia.geosmeltreforged.entity;

import com.quavovia.geosmeltreforged.init.GeoEntities;
import com.quavovia.geosmeltreforged.init.GeoSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class RollingSnowballEntity extends Entity {

    /**
     * Scale is synced entity data so clients size and render the ball the same as the server. In
     * the shown code it is written only in updateSnowScaleAndSpeed and on load.
     */
    private static final EntityDataAccessor<Float> DATA_SCALE =
            SynchedEntityData.defineId(RollingSnowballEntity.class, EntityDataSerializers.FLOAT);

    /**
     * Excluded from both hit checks and credited as the attacker. It is not saved, so it is null
     * after a reload.
     */
    private LivingEntity owner;
    /**
     * Unit horizontal heading whose y is always 0. The default points along +z when no usable
     * direction is given.
     */
    private Vec3 moveDir = new Vec3(0, 0, 1);
    /**
     * Path length in blocks after which the ball shatters. It is compared against distanceTraveled
     * on even ticks.
     */
    private double maxDistance = 120.0;
    public double distanceTraveled = 0.0;
    /** The client tick whose movement the renderer last added to distanceTraveled. */
    public int rolledTick = -1;

    private float baseDamage = 1.0f;
    /**
     * Snow gathered: up to 2 per snow layer block, 4 per snow block, and minus 1 per 20 ticks off
     * snow. It drives scale, speed, damage and knockback.
     */
    private int snowCollected = 0;
    /**
     * Counts consecutive server ticks not on snow terrain. It resets to 0 on snow and is saved
     * under LifeTicks.
     */
    private int ticksOffSnow = 0;
    /**
     * Widens the freeze area and lengthens the freeze and slowness applied after an entity hit.
     */
    private int enchantmentLevel = 0;
    /**
     * Last block that received a trail layer, so the same spot is not added to on back-to-back
     * checks. It is not saved.
     */
    private BlockPos lastTrailPos = null;

    public RollingSnowballEntity(EntityType<? extends RollingSnowballEntity> type, Level level) {
        super(type, level);
        // Marks the ball as an entity that blocks placing blocks into its space.
        this.blocksBuilding = true;
    }

    public RollingSnowballEntity(Level level, LivingEntity owner,
                                 double x, double y, double z, Vec3 direction,
                                 double maxDistance, float baseDamage, int enchantmentLevel) {
        this(GeoEntities.ROLLING_SNOWBALL.get(), level);
        this.owner = owner;
        this.setPos(x, y, z);

        // The direction is flattened to the horizontal plane before normalising. A near-zero input
        // keeps the default +z heading.
        if (direction.lengthSqr() > 0.0001) {
            this.moveDir = new Vec3(direction.x, 0, direction.z).normalize();
        }

        this.maxDistance = maxDistance;
        this.baseDamage = baseDamage;
        this.enchantmentLevel = enchantmentLevel;

        this.setBoundingBox(this.makeBoundingBox());
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // Starts at scale 1.0, the size of a ball with no snow.
        builder.define(DATA_SCALE, 1.0F);
    }

    /**
     * Lets move climb steps up to a full block high.
     */
    @Override
    public float maxUpStep() { return 1.0f; }

    protected SoundEvent getAmbientSound() {
        return GeoSounds.GIANT_SNOWBALL_ROLLING.get();
    }

    @Override
    public void tick() {
        super.tick();

        double dx = this.getDeltaMovement().x;
        double dz = this.getDeltaMovement().z;
        if (dx != 0 || dz != 0) {
            // Faces the ball along its motion. atan2 gives the angle from +x, and subtracting 90
            // maps it to a yaw where 0 faces +z. For example, motion (0, 0.2) gives 90 degrees and
            // a yaw of 0. Zero horizontal motion leaves the yaw unchanged.
            float targetYaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0f;
            this.setYRot(targetYaw);
        }

        if (!this.level().isClientSide()) {
            BlockPos currentPos = this.blockPosition();
            BlockState currentBlockState = this.level().getBlockState(currentPos);

            // Water ends the ball at once, before any snow is taken or any particles are sent.
            if (this.isInWater()) {
                shatterAndDiscard();
                return;
            }

            if (currentBlockState.is(Blocks.SNOW)) {
                // A snow layer in the ball's block before moving is broken with drops. The pickup
                // later in this tick reads the block at the position after the move.
                this.level().destroyBlock(currentPos, true);
            }

            // Count the ticks spent off snow terrain
            if (!this.isOnSnowTerrain()) {
                this.ticksOffSnow++;
                // Off snow, lose 1 snow every second
                if (this.snowCollected > 0 && this.ticksOffSnow % 20 == 0) {
                    this.snowCollected--; // Lose 1 snow every second (20 ticks)
                    this.updateSnowScaleAndSpeed(); // Directly update scale after losing snow
                }
            } else {
                // Back on snow, the counter restarts, so the next loss comes only after a full 20
                // ticks off snow.
                this.ticksOffSnow = 0;
            }

            flingSnowParticles();
        }

        if (!this.level().isClientSide()) {
            Vec3 motion = this.getDeltaMovement();

            // Speed grows with the snow collected
            double progress = Math.min(1.0, (double) this.snowCollected / 16.0);
            // Speed rises with the 1.5 power of progress. With 4 snow, progress is 0.25, 0.25^1.5
            // = 0.125, and speed is 0.08 + 0.084 ≈ 0.164. At 16 or more snow it caps at 0.75.
            double speed = 0.08 + Math.pow(progress, 1.5) * 0.67;

            // --- SURFACE FRICTION PROTOCOL ---
            BlockPos belowPos = this.blockPosition().below();
            BlockState belowState = this.level().getBlockState(belowPos);

            // Only the block under the ball is checked here, unlike isOnSnowTerrain. The capped
            // 0.75 becomes about 0.86 on other ground.
            if (!belowState.is(Blocks.SNOW) && !belowState.is(Blocks.SNOW_BLOCK)) {
                // Move faster on non-snow ground
                speed *= 1.15;
            }

            if (this.onGround()) {
                // Horizontal velocity is rebuilt from moveDir every tick, so only y carries over
                // between ticks. On the ground the previous y is kept unchanged.
                this.setDeltaMovement(moveDir.x * speed, motion.y, moveDir.z * speed);
            } else {
                double naturalGravity = 0.06;
                // In the air, 0.06 is taken from the y carried over from last tick.
                this.setDeltaMovement(moveDir.x * speed, motion.y - naturalGravity, moveDir.z * speed);
            }

            this.move(MoverType.SELF, this.getDeltaMovement());

            // Natural friction to simulate the "drag" against the floor and air
            if (this.onGround()) {
                // Friction scales the velocity just used for the move. The next tick overwrites x
                // and z, so this shows mainly in the yaw, in the particle speed test, and in y
                // while airborne.
                this.setDeltaMovement(this.getDeltaMovement().multiply(0.7, 1.0, 0.7)); // Floor friction
            } else {
                this.setDeltaMovement(this.getDeltaMovement().multiply(0.98, 0.98, 0.98)); // Air resistance
            }

            // Every tick's movement counts toward the range; range, pickup, trail and collision
            // checks run only on even tickCount. The returns after shatterAndDiscard stop any more
            // work on a discarded entity.
            this.distanceTraveled += this.position().distanceTo(new Vec3(this.xo, this.yo, this.zo));
            // At the capped 0.75 per tick on snow, a level ball covers the default 120 blocks in
            // about 160 ticks.
            if (this.tickCount % 2 == 0) {
                if (this.distanceTraveled >= this.maxDistance) {
                    shatterAndDiscard();
                    return;
                }

                // Pickup resizes the ball before the trail and hit checks read its scale. An
                // entity hit discards the ball, so the block check is skipped.
                checkForSnowCollection();
                leaveSnowTrail();
                handleEntityCollisions();
                if (!this.isRemoved()) handleBlockCollisions();
            }
        }
    }

    private void flingSnowParticles() {
        // Sends two puffs behind the ball while either horizontal speed exceeds 0.01. The counts
        // scale with size, so scale 1.0 sends 3 snowflakes and 2 block particles, and the int cast
        // drops the block particles below scale 0.5.
        if (!(this.level() instanceof ServerLevel serverLevel)) return;

        if (Math.abs(this.getDeltaMovement().x) > 0.01 || Math.abs(this.getDeltaMovement().z) > 0.01) {
            BlockPos belowPos = this.blockPosition().below();
            BlockState groundState = serverLevel.getBlockState(belowPos);

            // Uses the ground's own snow state as the particle texture, and a snow block texture
            // on any other ground.
            BlockState particleState = (groundState.is(Blocks.SNOW) || groundState.is(Blocks.SNOW_BLOCK))
                    ? groundState : Blocks.SNOW_BLOCK.defaultBlockState();

            float currentScale = this.getScale();
            double offsetX = moveDir.x * 0.2;
            double offsetZ = moveDir.z * 0.2;

            // Snowflake Particle
            serverLevel.sendParticles(ParticleTypes.SNOWFLAKE,
                    this.getX() - offsetX, this.getY() + (0.2 * currentScale), this.getZ() - offsetZ,
                    (int)(3 * currentScale), 0.25 * currentScale, 0.1, 0.25 * currentScale, 0.02);

            // Block Particle
            serverLevel.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, particleState),
                    this.getX() - (moveDir.x * 0.3), this.getY() + (0.1 * currentScale), this.getZ() - (moveDir.z * 0.3),
                    (int) (2 * currentScale), 0.2 * currentScale, 0.05, 0.2 * currentScale, 0.08);
        }
    }

    /**
     * Checks if the snowball is in or above a snow layer or snow block.
     */
    public boolean isOnSnowTerrain() {
        // Checks both the ball's own block and the block under it, so a layer the ball sits in and
        // snow it stands on both count.
        BlockPos currentPos = this.blockPosition();
        BlockPos belowPos = currentPos.below();

        BlockState currentBlockState = this.level().getBlockState(currentPos);
        BlockState belowBlockState = this.level().getBlockState(belowPos);

        return currentBlockState.is(Blocks.SNOW) || currentBlockState.is(Blocks.SNOW_BLOCK) ||
                belowBlockState.is(Blocks.SNOW) || belowBlockState.is(Blocks.SNOW_BLOCK);
    }

    // --- SNOW LOGIC ---
    private void updateSnowScaleAndSpeed() {
        // Scale is 1.0 plus 0.05 per snow: 8 snow gives 1.4, and the 4.0 cap is reached at 60
        // snow. refreshDimensions then rebuilds the box from getDimensions, which reads this
        // scale.
        if (!(this.level() instanceof ServerLevel serverLevel)) return;

        // Linear growth of 0.05 scale per snow collected, clamped to 0.3..4.0
        float newScale = Math.max(0.3f, Math.min(4.0f, 1.0f + snowCollected * 0.05f));

        // Set the new scale
        this.entityData.set(DATA_SCALE, newScale);

        // Update the dimensions based on the new scale
        this.refreshDimensions();
    }

    private void checkForSnowCollection() {
        if (!(this.level() instanceof ServerLevel serverLevel)) return;

        BlockPos pos = this.blockPosition();
        BlockState state = serverLevel.getBlockState(pos);

        if (state.is(Blocks.SNOW)) {
            // Takes at most two layers per check. A 5-layer block drops to 3, and a 1-layer block
            // gives 1 and is removed.
            int layers = state.getValue(SnowLayerBlock.LAYERS);
            // Take 2 layers at a time
            int layersToTake = Math.min(layers, 2);
            int remainingLayers = layers - layersToTake;

            if (remainingLayers > 0) {
                serverLevel.setBlock(pos, state.setValue(SnowLayerBlock.LAYERS, remainingLayers), 3);
            } else {
                // The block is removed rather than set to 0, because a snow layer block only has
                // states from 1 to 8 layers.
                serverLevel.removeBlock(pos, false);
            }

            snowCollected += layersToTake;
            triggerSnowEffects(serverLevel, state, layersToTake);
        } else if (state.is(Blocks.SNOW_BLOCK)) {
            // If the snowball is on snow block, collect all 4 layers (1 snow block = 4 layers)
            serverLevel.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
            snowCollected += 4; // 1 snow block = 4 layers
            triggerSnowEffects(serverLevel, state, 4);
        }
    }

    /**
     * The particle count is 4 per layer, so two layers give 8. This also resizes the ball to the
     * snow collected.
     */
    private void triggerSnowEffects(ServerLevel serverLevel, BlockState state, int amountMultiplier) {
        serverLevel.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, state),
                this.getX(), this.getY(), this.getZ(), 4 * amountMultiplier, 0.2, 0.1, 0.2, 0.05);

        this.updateSnowScaleAndSpeed();
        // The null player sends the sound to everyone nearby, at volume 0.4 and pitch 0.9.
        serverLevel.playSound(null, this.getX(), this.getY(), this.getZ(), GeoSounds.GIANT_SNOWBALL_ROLLING, SoundSource.PLAYERS, 0.4f, 0.9f);
    }

    private void leaveSnowTrail() {
        if (!(this.level() instanceof ServerLevel serverLevel)) return;

        // 2.0 distance behind the snowball
        double offset = 2.0;
        // The trail spot is 2 blocks behind along moveDir, at the ball's height. With moveDir (0,
        // 0, 1) and z at 10.5, it lands at z 8.5.
        BlockPos pos = BlockPos.containing(this.getX() - (moveDir.x * offset), this.getY(), this.getZ() - (moveDir.z * offset));

        // Do not place snow in the same spot if already placed
        if (pos.equals(lastTrailPos)) return;

        BlockState currentState = serverLevel.getBlockState(pos);
        BlockPos belowPos = pos.below();
        BlockState belowState = serverLevel.getBlockState(belowPos);

        // A fresh layer needs an air or replaceable block sitting above a solid-render block.
        boolean canPlaceAt = currentState.isAir() || currentState.canBeReplaced();
        boolean hasSupport = belowState.isSolidRender();

        if (canPlaceAt && hasSupport) {
            serverLevel.setBlock(pos, Blocks.SNOW.defaultBlockState().setValue(SnowLayerBlock.LAYERS, 1), 3);
            lastTrailPos = pos;
            serverLevel.playSound(null, pos, SoundEvents.SNOW_PLACE, SoundSource.BLOCKS, 0.25f, 0.9f);
        } else if (currentState.is(Blocks.SNOW)) {
            // Otherwise an existing snow layer at the spot gains one layer. lastTrailPos stops it
            // from gaining another until the spot changes.
            int layers = currentState.getValue(SnowLayerBlock.LAYERS);
            // A snow layer holds at most 8 layers
            if (layers < 8) {
                serverLevel.setBlock(pos, currentState.setValue(SnowLayerBlock.LAYERS, layers + 1), 3);
                lastTrailPos = pos;
                serverLevel.playSound(null, pos, SoundEvents.SNOW_PLACE, SoundSource.BLOCKS, 0.25f, 0.9f);
            }
        }
    }

    private void handleEntityCollisions() {
        if (!(this.level() instanceof ServerLevel serverLevel)) return;

        float currentScale = this.getScale();

        // --- KINETIC FORMULA ---
        // Speed is derived from the snow collected.
        double progress = Math.min(1.0, (double) snowCollected / 16.0);
        // Uses a 1.8 power, so 8 snow gives 0.5^1.8 ≈ 0.287 and a speed of about 0.27. This figure
        // drives damage and knockback only, not movement.
        double currentSpeed = 0.08 + Math.pow(progress, 1.8) * 0.67;

        // Damage: base damage plus a bonus per snow collected, plus the speed term.
        float baseCollectionDamage = baseDamage + (this.snowCollected * 0.1f);
        float kineticEssence = (float) (currentSpeed + 1.0); // Speed adds to the damage

        // Example: base 1.0 with 16 snow gives 1.0 + 1.6 + (0.75 + 1.0) = 4.35.
        float currentDamage = baseCollectionDamage + kineticEssence;

        // The hit area is the box grown by 0.3 per scale unit on every side.
        AABB boundingBox = this.getBoundingBox().inflate(0.3 * currentScale);
        boolean hitEnemy = false;

        // Every living entity in range except the owner is hit in the same check, each taking full
        // damage. The ball then shatters once.
        for (LivingEntity target : serverLevel.getEntitiesOfClass(LivingEntity.class, boundingBox, e -> e != owner)) {
            // Damage is credited as a mob attack from the owner.
            target.hurt(serverLevel.damageSources().mobAttack(owner), currentDamage);

            // Knockback is a direct vector of the snowball's weight (size) and speed
            double knockbackStrength = 0.15 + (currentSpeed * 1.1) + (currentScale * 0.3);

            // At 16 snow and scale 1.8, the horizontal push is 0.15 + 0.825 + 0.54 = 1.515 and the
            // vertical push is 0.25 + 0.18 = 0.43. Both are added to the target's current motion.
            Vec3 pushVector = new Vec3(moveDir.x * knockbackStrength, 0.25 + (currentScale * 0.1), moveDir.z * knockbackStrength);
            target.setDeltaMovement(target.getDeltaMovement().add(pushVector));

            // Freeze the target
            target.setTicksFrozen(target.getTicksFrozen() + 300);
            hitEnemy = true;
        }

        if (hitEnemy) {
            // Passing true adds the area freeze. A shatter from range, water or a wall does not.
            shatterAndDiscard(true);
        }
    }

    private void handleBlockCollisions() {
        if (!(this.level() instanceof ServerLevel serverLevel)) return;

        // Runs only after move reports a sideways hit. The block half the ball's width plus 0.2
        // ahead of its centre decides the outcome.
        if (this.horizontalCollision) {
            // Calculate scaled collision distance
            double scaleOffset = 0.5 * this.getScale();
            double collisionDistance = scaleOffset + 0.2;

            BlockPos forwardPos = BlockPos.containing(
                    this.getX() + (moveDir.x * collisionDistance),
                    this.getY(),
                    this.getZ() + (moveDir.z * collisionDistance)
            );

            BlockState state = serverLevel.getBlockState(forwardPos);

            // Snow or air ahead lets the ball keep going, and anything else ends it. At scale 2.0
            // the check looks 1.2 blocks ahead of the centre.
            if (!state.is(Blocks.SNOW) && !state.is(Blocks.SNOW_BLOCK) && !state.isAir()) {
                shatterAndDiscard();
            }
        }
    }

    private void shatterAndDiscard() {
        shatterAndDiscard(false);
    }

    private void shatterAndDiscard(boolean hitEnemy) {
        // Effects run only on the server, while discard runs on either side.
        if (this.level() instanceof ServerLevel serverLevel) {
            double currentScale = this.getScale();
            double px = this.getX();
            double py = this.getY() + (0.5 * currentScale);
            double pz = this.getZ();

            // Solid Snow Blocks
            serverLevel.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.SNOW_BLOCK.defaultBlockState()),
                    px, py, pz, (int)(35 * currentScale), 0.3 * currentScale, 0.3 * currentScale, 0.3 * currentScale, .25);

            // Volatile Snowflakes
            serverLevel.sendParticles(ParticleTypes.SNOWFLAKE,
                    px, py, pz, (int)(25 * currentScale), 0.4 * currentScale, 0.4 * currentScale, 0.4 * currentScale, .08);

            // secondary pop
            serverLevel.sendParticles(ParticleTypes.POOF,
                    px, py, pz, (int)(10 * currentScale), 0.2 * currentScale, 0.2 * currentScale, 0.2 * currentScale, .05);

            // Scale the sound pitch down as the snowball grows
            float pitch = Math.max(0.4f, 1.0f - (float) (currentScale * 0.15f));

            // Pitch falls 0.15 per scale unit: scale 1.0 gives 0.85, and scale 4.0 reaches the 0.4
            // floor.
            serverLevel.playSound(null, px, py, pz, GeoSounds.GIANT_SNOWBALL_SHATTER.get(), SoundSource.PLAYERS, 1.2f, pitch);

            if (hitEnemy) {
                applyPowderSnowFreezeAOE(serverLevel);
            }
        }
        this.discard();
    }

    private void applyPowderSnowFreezeAOE(ServerLevel serverLevel) {
        float currentScale = this.getScale();
        // The impact radius scales with the snowball's size
        double radius = Math.max(2.0, 1.5 * currentScale + enchantmentLevel * 0.35);
        // Example: scale 1.8 and level 3 give a radius of max(2.0, 2.7 + 1.05) = 3.75, 146 freeze
        // ticks, and 100 ticks of Slowness at amplifier 2. The amplifier caps at 3 from level 4
        // up.
        int freezeTicks = 140 + enchantmentLevel * 2;
        int slownessDuration = 40 + enchantmentLevel * 20;
        // Enchantment increases Slowness amplifier
        int slownessAmplifier = Math.min(3, 1 + (enchantmentLevel / 2));

        // The box is grown by the radius on each side, so it covers a square area around the
        // circle the ring draws.
        AABB freezeArea = this.getBoundingBox().inflate(radius);
        spawnRadiusRingParticles(serverLevel, radius);

        // Entities struck by the direct hit are always inside this box as well, because the radius
        // is at least 2. They get freeze ticks from both the hit and the area.
        for (LivingEntity target : serverLevel.getEntitiesOfClass(LivingEntity.class, freezeArea, e -> e != owner)) {
            // Powder snow slowness and freeze
            target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, slownessDuration, slownessAmplifier, false, true));

            // Add freeze ticks directly
            target.setTicksFrozen(target.getTicksFrozen() + freezeTicks);

            serverLevel.sendParticles(ParticleTypes.SNOWFLAKE,
                    target.getX(), target.getY() + (target.getBbHeight() / 2.0), target.getZ(),
                    15 + enchantmentLevel * 5, 0.3, 0.5, 0.3, 0.02);
        }
    }

    private void spawnRadiusRingParticles(ServerLevel serverLevel, double radius) {
        double centerX = this.getX();
        double centerY = this.getY() + 0.1;
        double centerZ = this.getZ();
        // Places 16 points per block of radius, so a radius of 2.0 gives 32 flakes spaced evenly
        // around the circle.
        int points = (int)(radius * 16);
        for (int i = 0; i < points; i++) {
            double angle = (double) i / points * (2 * Math.PI);
            double x = centerX + radius * Math.cos(angle);
            double z = centerZ + radius * Math.sin(angle);
            serverLevel.sendParticles(ParticleTypes.SNOWFLAKE, x, centerY, z, 1, 0.0, 0.05, 0.0, 0.01);
        }
    }

    // --- SYNC AND NBT ACCESSORS ---
    public float getScale() {
        return this.entityData.get(DATA_SCALE);
    }

    @Override
    public EntityDimensions getDimensions(Pose pose) {
        // Returns the standing size times the synced scale, whatever the pose. refreshDimensions
        // re-reads this after each scale change.
        return super.getDimensions(Pose.STANDING).scale(this.getScale());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // The owner is not saved. A missing BaseDamage reads as 3.0.
        this.moveDir = new Vec3(input.getDoubleOr("MoveDirX", 0.0), 0, input.getDoubleOr("MoveDirZ", 1.0));
        this.maxDistance = input.getDoubleOr("MaxDistance", 120.0);
        this.enchantmentLevel = input.getIntOr("EnchantmentLevel", 0);
        this.snowCollected = input.getIntOr("SnowCollected", 0);
        this.distanceTraveled = input.getDoubleOr("DistanceTraveled", 0.0);
        this.baseDamage = input.getFloatOr("BaseDamage", 3.0f);
        // LifeTicks holds the off-snow tick counter.
        this.ticksOffSnow = input.getIntOr("LifeTicks", 0);
        // Scale is restored as saved, not recomputed from SnowCollected.
        this.entityData.set(DATA_SCALE, input.getFloatOr("Scale", 1.0f));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        // Writes every value that load reads back. The owner, lastTrailPos and rolledTick are left
        // out.
        output.putInt("SnowCollected", this.snowCollected);
        output.putDouble("DistanceTraveled", this.distanceTraveled);
        output.putFloat("BaseDamage", this.baseDamage);
        output.putInt("LifeTicks", this.ticksOffSnow);
        output.putFloat("Scale", this.getScale());
        output.putDouble("MoveDirX", this.moveDir.x);
        output.putDouble("MoveDirZ", this.moveDir.z);
        output.putDouble("MaxDistance", this.maxDistance);
        output.putInt("EnchantmentLevel", this.enchantmentLevel);
    }

    /**
     * No fire overlay is drawn for this entity.
     */
    @Override
    public boolean displayFireAnimation() { return false; }

    /**
     * Ignores all incoming damage, so attacks never remove the ball.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }
}
