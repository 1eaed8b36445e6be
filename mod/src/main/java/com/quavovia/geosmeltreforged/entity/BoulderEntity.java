/*
 * Defines a ground mob in one of four stone variants that stomps nearby targets with timed
 * shockwaves and throws chunks of the block beneath it at targets it can see. The variant id lives
 * in synced entity data, is picked at random on spawn, and is saved and loaded under the key
 * "Variant". Each tick the boulder sprays block particles at its feet, and while airborne and
 * falling it slows its descent. The two attack goals are nested classes that keep their own
 * cooldowns and call back into the entity for its target, position, level and movement.
 */
package com.quavovia.geosmeltreforged.entity;

import com.quavovia.geosmeltreforged.init.GeoSounds;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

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
import net.minecraft.util.Util;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class BoulderEntity extends Monster {
    private static final EntityDataAccessor<Integer> DATA_VARIANT_ID =
            SynchedEntityData.defineId(BoulderEntity.class, EntityDataSerializers.INT);
    public int jitterCooldown = 0;
    public int hoverTimer = 0;
    public int lightningAttackCooldown = 0;
    public static final int ATTACK_COOLDOWN_TICKS = 200;

    public BoulderEntity(
            EntityType<? extends Monster> entityType,
            Level level
    ) {
        super(entityType, level);
    }
    /**
     * A fall damage multiplier of zero keeps the boulder from being hurt by landing, including the
     * 5-blocks-per-tick descent forced by its own stomp.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 35)
                .add(Attributes.ARMOR, 8)
                .add(Attributes.MOVEMENT_SPEED, 0.25)
                .add(Attributes.FOLLOW_RANGE, 32)
                .add(Attributes.ATTACK_DAMAGE, 4)
                .add(Attributes.FALL_DAMAGE_MULTIPLIER, 0);
    }

    @Override
    protected void registerGoals() {
        // Both attacks share priority 1. The stomp claims move, look and jump, while the throw
        // sets no flags, so a throw can run even while a stomp holds control.
        this.goalSelector.addGoal(1, new EarthquakeStompGoal(this));
        this.goalSelector.addGoal(1, new ThrowBlockProjectileGoal(this));
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.2, false));
        this.goalSelector.addGoal(2, new FloatGoal(this));
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));

        // setAlertOthers makes nearby mobs of the same kind also take the attacker as their
        // target.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this).setAlertOthers());
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    /**
     * The int id is the value that is synced and saved, so ids must stay stable once worlds
     * contain boulders.
     */
    public enum NormalBoulderVariant {
        STONE(0, "stone"),
        GRANITE(1, "granite"),
        ANDESITE(2, "andesite"),
        DIORITE(3, "diorite");

        private final int id;
        private final String name;

        NormalBoulderVariant(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Linear search over the four constants; an unknown id such as 9 or -1 gives STONE instead
         * of failing.
         */
        public static NormalBoulderVariant byId(int id) {
            for (NormalBoulderVariant variant : values()) {
                if (variant.id == id) return variant;
            }
            return STONE;
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // A new boulder is STONE until finalizeSpawn or loaded save data replaces the variant.
        builder.define(DATA_VARIANT_ID, NormalBoulderVariant.STONE.getId());
    }

    public NormalBoulderVariant getVariant() {
        return NormalBoulderVariant.byId(this.entityData.get(DATA_VARIANT_ID));
    }

    public void setVariant(NormalBoulderVariant variant) {
        this.entityData.set(DATA_VARIANT_ID, variant.getId());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput valueInput) {
        super.readAdditionalSaveData(valueInput);
        // A save with no "Variant" key reads as 0, which is STONE, and out-of-range values also
        // become STONE through byId.
        this.setVariant(NormalBoulderVariant.byId(valueInput.getIntOr("Variant", 0)));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput valueOutput) {
        super.addAdditionalSaveData(valueOutput);
        valueOutput.putInt("Variant", this.getVariant().getId());
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason spawnReason, @Nullable SpawnGroupData spawnGroupData) {
        // One of the four variants is picked uniformly before the superclass finishes spawn setup;
        // entities loaded from a save keep their saved variant through readAdditionalSaveData.
        this.setVariant(Util.getRandom(NormalBoulderVariant.values(), this.random));
        return super.finalizeSpawn(level, difficulty, spawnReason, spawnGroupData);
    }

    @Override
    protected @Nullable SoundEvent getHurtSound(DamageSource damageSource) {
        return GeoSounds.BOULDER_HURT.get();
    }

    @Override
    protected @Nullable SoundEvent getDeathSound() {
        return GeoSounds.BOULDER_DEATH.get();
    }

    @Override
    protected @Nullable SoundEvent getAmbientSound() {
        // On the ground the boulder's own ambience plays; in the air the breeze idle sound plays
        // instead.
        return this.onGround() ? GeoSounds.BOULDER_AMBIENCE.get() : SoundEvents.BREEZE_IDLE_GROUND;
    }

    @Override
    public void tick() {
        // Emits 20 particles on every tick, whether or not the boulder moves, before the normal
        // tick runs.
        this.emitGroundParticles(20);
        super.tick();
    }

    @Override
    public void aiStep() {
        // Scales only a negative vertical speed, and only while airborne, so falls slow but jumps
        // do not: -0.5 becomes -0.3 before super.aiStep applies movement.
        if (!this.onGround() && this.getDeltaMovement().y < 0.0D) {
            this.setDeltaMovement(this.getDeltaMovement().multiply(1.0D, 0.6D, 1.0D));
        }
        super.aiStep();
    }

    public void emitGroundParticles(int amount) {
        // A boulder riding something emits nothing.
        if (!this.isPassenger()) {
            Vec3 boundingBoxCenter = this.getBoundingBox().getCenter();
            Vec3 position = new Vec3(boundingBoxCenter.x, this.position().y, boundingBoxCenter.z);
            // The block the boulder occupies is used when it is not air; otherwise the block it
            // stands on is used.
            BlockState ground = !this.getInBlockState().isAir() ? this.getInBlockState() : this.getBlockStateOn();
            // Blocks with an invisible render shape, air among them, have nothing to draw, so no
            // particles are added.
            if (ground.getRenderShape() != RenderShape.INVISIBLE) {
                for (int i = 0; i < amount; i++) {
                    // All particles share one point at the feet, at the box centre horizontally,
                    // and have zero velocity.
                    this.level().addParticle(
                            new BlockParticleOption(ParticleTypes.BLOCK, ground),
                            position.x,
                            position.y,
                            position.z,
                            0.0,
                            0.0,
                            0.0
                    );
                }
            }
        }
    }

    /**
     * Every ATTACK_COOLDOWN_TICKS, throws a chunk of the block under the boulder at a target it
     * can see. The cooldown counts down per canUse call.
     */
    static class ThrowBlockProjectileGoal extends Goal {
        private final BoulderEntity parent;
        private int cooldownTicks = 0;

        public ThrowBlockProjectileGoal(BoulderEntity parent) {
            this.parent = parent;
        }

        @Override
        public boolean canUse() {
            if (cooldownTicks > 0) {
                cooldownTicks--;
                return false;
            }
            LivingEntity target = parent.getTarget();
            // Needs a living target in line of sight; this check sets no distance limit.
            return target != null && target.isAlive() && parent.hasLineOfSight(target);
        }

        @Override
        public boolean canContinueToUse() {
            // Returning false means each activation runs start once and then ends, so every
            // activation is a single throw.
            return false;
        }

        @Override
        public void start() {
            // The cooldown is reset before the early return, so a throw skipped for a missing
            // target or a non-server level still waits the full 200 checks.
            cooldownTicks = ATTACK_COOLDOWN_TICKS;
            LivingEntity target = parent.getTarget();
            if (target == null || !(parent.level() instanceof ServerLevel serverLevel)) return;

            BlockState ground = parent.getBlockStateOn();
            // When the block below is air, stone is used so the projectile always carries a solid
            // block.
            if (ground.isAir()) {
                ground = Blocks.STONE.defaultBlockState();
            }
            // The projectile is launched from three quarters of the boulder's height.
            ThrownBlockProjectile projectile = new ThrownBlockProjectile(serverLevel, parent,
                    parent.getX(), parent.getY(0.75), parent.getZ(), ground);
            double dX = target.getX() - parent.getX();
            double dY = target.getY(0.5) - projectile.getY();
            double dZ = target.getZ() - parent.getZ();
            // Aims above the target by a fifth of the distance to make up for the drop.
            double lift = Math.sqrt(dX * dX + dZ * dZ) * 0.2;
            // At a horizontal distance of 10 the lift is 2, so the shot aims 2 blocks above the
            // target's middle; 1.2 is the launch speed and 2.0 the inaccuracy passed to shoot.
            projectile.shoot(dX, dY + lift, dZ, 1.2f, 2.0f);
            serverLevel.addFreshEntity(projectile);
            serverLevel.playSound(null, parent.getX(), parent.getY(), parent.getZ(), SoundEvents.BLAZE_SHOOT, SoundSource.HOSTILE, 1.0f, 0.6f);
        }
    }

    /**
     * Runs a multi-tick stomp as a state machine: hop, wind up, slam down, then three rings of
     * damage two ticks apart, centred where the boulder landed.
     */
    static class EarthquakeStompGoal extends Goal {
        private final BoulderEntity parent;
        private int cooldownTicks = 0;
        private int stateTicks;
        private StompState currentState = StompState.IDLE;
        /**
         * Set on landing; triggerShockwave does nothing while it is null.
         */
        private Vec3 earthquakeCenter;

        enum StompState {
            IDLE, WINDUP, SLAM, BOOM_1, BOOM_2, BOOM_3
        }

        public EarthquakeStompGoal(BoulderEntity parent) {
            this.parent = parent;
            // Holding move, look and jump stops other goals that use those flags, such as melee
            // and strolling, from steering the boulder during the stomp.
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
        }

        @Override
        public boolean canUse() {
            if (cooldownTicks > 0) {
                cooldownTicks--;
                return false;
            }
            LivingEntity target = parent.getTarget();
            // 144 is 12 squared, so the target must be within 12 blocks in 3D.
            return target != null && target.isAlive() && parent.distanceToSqr(target) <= 144.0;
        }

        @Override
        public boolean canContinueToUse() {
            // The goal stays active until the state returns to IDLE, which only stop() does.
            return currentState != StompState.IDLE;
        }

        @Override
        public void start() {
            currentState = StompState.WINDUP;
            stateTicks = 0;
            // Adds a 0.4 upward hop and halts pathing for the windup.
            parent.setDeltaMovement(parent.getDeltaMovement().add(0, 0.4, 0));
            parent.getNavigation().stop();
        }

        @Override
        public void stop() {
            currentState = StompState.IDLE;
            // After a stomp ends, canUse must be called 60 times before the stomp can start again.
            cooldownTicks = 60;
        }

        @Override
        public void tick() {
            LivingEntity target = parent.getTarget();
            if (target != null) {
                parent.getLookControl().setLookAt(target, 30.0F, 30.0F);
            }
            // Pathing is halted on every tick so the boulder stays put for the whole sequence.
            parent.getNavigation().stop();
            // The counter rises before the switch, so each state's threshold counts the current
            // tick.
            stateTicks++;

            switch (currentState) {
                case WINDUP:
                    // After 6 ticks of windup the boulder is driven down at 5 blocks per tick.
                    if (stateTicks >= 6) {
                        currentState = StompState.SLAM;
                        parent.setDeltaMovement(new Vec3(0, -5.0, 0));
                        stateTicks = 0;
                    }
                    break;

                case SLAM:
                    // Landing records the centre and starts the rings. If the boulder has not
                    // landed after more than 10 ticks, the stomp ends with no shockwave; otherwise
                    // the downward push is renewed each tick.
                    if (parent.onGround()) {
                        earthquakeCenter = parent.position();
                        currentState = StompState.BOOM_1;
                        stateTicks = 0;
                    } else if (stateTicks > 10) {
                        stop();
                    } else {
                        parent.setDeltaMovement(new Vec3(0, -5.0, 0));
                    }
                    break;
                case BOOM_1:
                    // The first ring fires on the tick after landing: 6 damage from 0 to 3 blocks
                    // out.
                    triggerShockwave(3.0, 0.0, 6.0f);
                    currentState = StompState.BOOM_2;
                    stateTicks = 0;
                    break;

                case BOOM_2:
                    // Rings two and three each wait two ticks: 4 damage from 3 to 6 blocks, then 2
                    // damage from 6 to 9, so damage falls off outward.
                    if (stateTicks >= 2) {
                        triggerShockwave(6.0, 3.0, 4.0f);
                        currentState = StompState.BOOM_3;
                        stateTicks = 0;
                    }
                    break;

                case BOOM_3:
                    if (stateTicks >= 2) {
                        triggerShockwave(9.0, 6.0, 2.0f);
                        // stop() sets IDLE and starts the cooldown, so the goal ends at the next
                        // continue check.
                        stop();
                    }
                    break;
            }
        }

        /**
         * Draws a ring of floor-block particles at maxRadius around the landing point and hurts
         * each living entity whose distance from it lies between minRadius and maxRadius.
         */
        private void triggerShockwave(double maxRadius, double minRadius, float damage) {
            Level level = parent.level();
            if (earthquakeCenter == null) return;
            if (level instanceof ServerLevel serverLevel) {
                // Pitch drops as the rings widen: 1.1 at radius 3, 0.8 at 6 and 0.5 at 9.
                serverLevel.playSound(null, BlockPos.containing(earthquakeCenter), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 1.2F, 1.4F - (float)maxRadius * 0.1F);

                // Uses 30 evenly spaced points per block of radius: 90, 180 and 270 for the three
                // rings.
                int particleCount = (int)(maxRadius * 30);
                for (int i = 0; i < particleCount; i++) {
                    double angle = i * 2 * Math.PI / particleCount;
                    double xOffset = Math.cos(angle) * maxRadius;
                    double zOffset = Math.sin(angle) * maxRadius;

                    double partX = earthquakeCenter.x + xOffset;
                    double partY = earthquakeCenter.y;
                    double partZ = earthquakeCenter.z + zOffset;

                    BlockPos floorPos = BlockPos.containing(partX, partY, partZ);
                    // When the point is empty at landing height, the block one lower is taken as
                    // the floor; if that is also air, dirt is used for the particles.
                    if (serverLevel.isEmptyBlock(floorPos)) floorPos = floorPos.below();
                    BlockState floorState = serverLevel.getBlockState(floorPos);

                    if (floorState.isAir()) {
                        floorState = Blocks.DIRT.defaultBlockState();
                    }

                    BlockParticleOption blockParticle = new BlockParticleOption(ParticleTypes.BLOCK, floorState);
                    BlockParticleOption dustParticle = new BlockParticleOption(ParticleTypes.BLOCK_CRUMBLE, floorState);

                    // Five block particles per point, spread outward by a tenth of the point's
                    // offset (up to 0.9 blocks on the widest ring) and by 0.25 vertically.
                    serverLevel.sendParticles(blockParticle, partX, partY + 0.15, partZ, 5, xOffset * 0.1, 0.25, zOffset * 0.1, 0.0);

                    // Crumble dust appears only on even-numbered points, so there is half as much
                    // of it as there are block bursts.
                    if (i % 2 == 0) {
                        serverLevel.sendParticles(dustParticle, partX, partY + 0.1, partZ, 1, 0, 0.05, 0, 0);
                    }
                }

                // The box reaches maxRadius horizontally and 2 blocks up and down; the exact
                // distance test follows.
                AABB searchBox = new AABB(earthquakeCenter, earthquakeCenter).inflate(maxRadius, 2.0, maxRadius);

                List<LivingEntity> entities = serverLevel.getEntitiesOfClass(LivingEntity.class, searchBox);
                for (LivingEntity entity : entities) {
                    // Skips the boulder itself and every other entity of its type, so one
                    // boulder's stomp never hurts another boulder.
                    if (entity == parent || entity.getType() == parent.getType()) continue;

                    // Distance is measured in 3D from the entity's feet, and both bounds are
                    // inclusive, so an entity exactly 3 blocks away is hit by ring one and ring
                    // two.
                    double distance = entity.position().distanceTo(earthquakeCenter);
                    if (distance <= maxRadius && distance >= minRadius) {
                        entity.hurt(serverLevel.damageSources().mobAttack(parent), damage);
                        entity.setDeltaMovement(entity.getDeltaMovement().add(0, 0.4, 0));
                        // needsSync marks the added 0.4 upward push to be sent to clients.
                        entity.needsSync = true;
                    }
                }
            }
        }
    }
}
