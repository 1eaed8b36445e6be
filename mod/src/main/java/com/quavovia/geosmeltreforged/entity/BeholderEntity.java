/*
 * Defines a flying hostile mob that keeps targets at range through its goal list and fires blast
 * projectiles at them. Three integers are synced from server to clients: a countdown for the
 * firing state, the index of the eye currently firing, and a stare counter. While the countdown is
 * above zero, aiStep lowers it once per server tick and emits a laser particle at the active eye.
 * The eye's world position comes from getPreciseMinorEyeOffset, which rotates a fixed model offset
 * by the entity's pitch and yaw. Fall damage and climbing are switched off, and movement goes
 * through flying travel and flying path navigation.
 */
package com.quavovia.geosmeltreforged.entity;

import com.quavovia.geosmeltreforged.entity.goals.BeholderAttackGoal;
import com.quavovia.geosmeltreforged.entity.goals.BeholderKeepDistanceGoal;
import com.quavovia.geosmeltreforged.entity.goals.FlyAtTargetGoal;
import com.quavovia.geosmeltreforged.init.GeoParticles;
import com.quavovia.geosmeltreforged.init.GeoSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class BeholderEntity extends Monster implements RangedAttackMob {
    /**
     * Public so code outside the class can address the stare counter directly; inside this class
     * only a getter exists, and the value starts at 0.
     */
    public static final EntityDataAccessor<Integer> DATA_STARE_TICKS = SynchedEntityData.defineId(BeholderEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> FIREBALL_ATTACK_TICKS = SynchedEntityData.defineId(BeholderEntity.class, EntityDataSerializers.INT);
    /**
     * 0 means no eye is firing; 1 to 3 pick one of the offsets in getPreciseMinorEyeOffset.
     */
    public static final EntityDataAccessor<Integer> DATA_ACTIVE_EYE = SynchedEntityData.defineId(BeholderEntity.class, EntityDataSerializers.INT);

    public BeholderEntity(EntityType<? extends BeholderEntity> entityType, Level level) {
        super(entityType, level);
        // 20 is the most the move control turns per tick, in degrees, and true lets the mob keep
        // hovering when it has no move target.
        this.moveControl = new FlyingMoveControl(this, 20, true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // All three accessors must be defined here with a default or get and set on them fail at
        // runtime; each starts at 0, so a new beholder is not firing and has no active eye.
        builder.define(FIREBALL_ATTACK_TICKS, 0);
        builder.define(DATA_STARE_TICKS, 0);
        builder.define(DATA_ACTIVE_EYE, 0);
    }

    public int getActiveEyeIndex() {
        return this.entityData.get(DATA_ACTIVE_EYE);
    }

    public void setActiveEyeIndex(int index) {
        this.entityData.set(DATA_ACTIVE_EYE, index);
    }

    public int getFireballAttackTicks() {
        return this.entityData.get(FIREBALL_ATTACK_TICKS);
    }

    public void setFireballAttackTicks(int ticks) {
        this.entityData.set(FIREBALL_ATTACK_TICKS, ticks);
    }

    public boolean isFiringFireball() {
        return this.getFireballAttackTicks() > 0;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Only the server counts down and the synced value reaches clients; a countdown set to 5
        // gives five firing ticks (5, 4, 3, 2, 1) before isFiringFireball turns false.
        if (!this.level().isClientSide() && isFiringFireball()) {
            setFireballAttackTicks(getFireballAttackTicks() - 1);
            int activeEye = getActiveEyeIndex();
            // Index 0 means no eye, so no particle is sent; any other value is looked up, and
            // values outside 1 to 3 get the default offset.
            if (activeEye > 0) {
                Vec3 eyeOffset = getPreciseMinorEyeOffset(activeEye);
                double spawnX = this.getX() + eyeOffset.x;
                double spawnY = this.getY() + eyeOffset.y;
                double spawnZ = this.getZ() + eyeOffset.z;
                if (this.level() instanceof ServerLevel serverLevel) {
                    // Sends one particle per firing tick with no spread and no speed, placed
                    // exactly at the eye.
                    serverLevel.sendParticles(
                            GeoParticles.BEHOLDER_LASER.get(),
                            spawnX, spawnY, spawnZ,
                            1,
                            0, 0, 0,
                            0
                    );
                }
            }
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.FOLLOW_RANGE, 28.0)
                .add(Attributes.MAX_HEALTH, 25.0)
                .add(Attributes.MOVEMENT_SPEED, 0.22)
                .add(Attributes.ATTACK_DAMAGE, 6.0)
                .add(Attributes.FLYING_SPEED, 0.1);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers take precedence when goals share control flags, so staying afloat in
        // liquid comes before every other goal.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(2, new BeholderKeepDistanceGoal(this, 1.5, 8.0, 1.25));
        this.goalSelector.addGoal(1, new BeholderAttackGoal(this));
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
        this.goalSelector.addGoal(1, new FlyAtTargetGoal(this, 1.25));
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    @Override
    public void performRangedAttack(LivingEntity target, float distanceFactor) {
        double dX = target.getX() - this.getX();
        // Aims from the beholder's mid-height to the target's mid-height; the vector is not
        // normalized here, so BeholderBlastEntity receives the full offset.
        double dY = target.getY(0.5D) - this.getY(0.5D);
        double dZ = target.getZ() - this.getZ();
        Vec3 directionVector = new Vec3(dX, dY, dZ);

        BeholderBlastEntity fireball = new BeholderBlastEntity(this.level(), this, directionVector);
        // The blast starts at the beholder's centre at half its height and takes on its current
        // pitch and yaw.
        fireball.setPos(this.getX(), this.getY(0.5D), this.getZ());
        fireball.setXRot(this.getXRot());
        fireball.setYRot(this.getYRot());

        this.level().addFreshEntity(fireball);
        // Pitch is 1 divided by a value in 0.8 to 1.2, so it varies from about 0.83 to 1.25.
        this.playSound(SoundEvents.BLAZE_SHOOT, 1.0F, 1.0F / (this.getRandom().nextFloat() * 0.4F + 0.8F));
    }

    public int getStareTicks() {
        return this.entityData.get(DATA_STARE_TICKS);
    }

    /**
     * Snaps the beholder to face the target's torso in a single step instead of turning gradually;
     * the torso point is the target's feet plus half its bounding-box height.
     */
    public void faceTarget(LivingEntity target) {
        double torsoY = target.getY() + (target.getBbHeight() * 0.5);
        double dX = target.getX() - this.getX();
        double dY = torsoY - (this.getY() + 0.5);
        double dZ = target.getZ() - this.getZ();
        double horizontalDist = Math.sqrt(dX * dX + dZ * dZ);
        // Minus 90 converts atan2's angle to Minecraft yaw, where 0 faces +Z: a target 5 blocks
        // along +Z gives atan2(5, 0) = 90°, so the yaw is 0. Pitch is negative when the target is
        // higher, e.g. dY 3 over horizontal distance 3 gives -45°.
        float targetYaw = (float) Math.toDegrees(Mth.atan2(dZ, dX)) - 90.0f;
        float targetPitch = (float) -Math.toDegrees(Mth.atan2(dY, horizontalDist));
        this.setYRot(targetYaw);
        this.setXRot(targetPitch);
        // Head, body and the previous-tick rotation fields all get the same angle, so there is no
        // interpolation from the old heading and the turn shows at once.
        this.yHeadRot = targetYaw;
        this.yBodyRot = targetYaw;
        this.yHeadRotO = targetYaw;
        this.yBodyRotO = targetYaw;
        this.xRotO = targetPitch;
        // The 180-degree limits let the look control reach the torso point in one tick.
        this.getLookControl().setLookAt(target.getX(), torsoY, target.getZ(), 180.0f, 180.0f);
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        FlyingPathNavigation flyingPathNavigation = new FlyingPathNavigation(this, level);
        flyingPathNavigation.setCanOpenDoors(false);
        flyingPathNavigation.setCanFloat(true);
        flyingPathNavigation.setRequiredPathLength(48.0f);
        return flyingPathNavigation;
    }

    @Override
    public void travel(Vec3 input) {
        // All movement input goes through flying travel at the entity's current speed rather than
        // walking travel.
        this.travelFlying(input, this.getSpeed());
    }

    @Override
    public boolean causeFallDamage(double fallDistance, float damageMultiplier, DamageSource source) {
        return false;
    }

    @Override
    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) { }

    @Override
    public boolean onClimbable() {
        return false;
    }

    /**
     * Offsets are in model pixels, 16 to a block, measured from a point 1.5 blocks above the feet,
     * with the Y component negated before it is added.
     */
    public Vec3 getPreciseMinorEyeOffset(int eyeIndex) {
        double px, py, pz;
        switch (eyeIndex) {
            case 1:
                px = 0.0;
                py = -1.0;
                pz = 7.75;
                break;
            case 2:
                px = -16.0;
                py = 14.0;
                pz = 7.75;
                break;
            case 3:
                px = 16.0;
                py = 14.0;
                pz = 7.75;
                break;
            default:
                px = 0.0;
                py = 0.0;
                pz = 0.0;
                break;
        }

        // For eye 2, (-16, 14, 7.75) becomes (-1.0, -0.875 + 1.5 = 0.625, 0.484375) before
        // rotation; the default case gives (0, 1.5, 0), straight above the feet.
        double bx = px / 16.0;
        double by = -py / 16.0;
        double bz = pz / 16.0;

        double baseY = 1.5;

        Vec3 localOffset = new Vec3(bx, by + baseY, bz);

        float yawRad = this.getYRot() * Mth.DEG_TO_RAD;
        float pitchRad = this.getXRot() * Mth.DEG_TO_RAD;

        // Pitch is applied first, then yaw, both negated so the point follows the entity's facing;
        // at yaw 0 and pitch 0 the local offset is returned unchanged.
        return localOffset.xRot(-pitchRad).yRot(-yawRad);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return GeoSounds.OVERSEER_AMBIENCE.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return GeoSounds.OVERSEER_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return GeoSounds.WEREWOLF_DEATH.get();
    }
}
