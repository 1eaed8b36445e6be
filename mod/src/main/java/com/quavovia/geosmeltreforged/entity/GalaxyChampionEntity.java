/*
 * Boss whose attack phase, dashing flag and summoning countdown are kept in synced entity data, so
 * both sides can read them. Its own server AI step counts down the plain dash cooldown, ends the
 * summoning phase when its countdown runs out, and flags the boss as aggressive while it has a
 * target. DashMeleeGoal reads and sets these values. Each tick records recent positions while
 * dashing for afterimages, and while aggressive it exposes rotating illusion offsets.
 */
package com.quavovia.geosmeltreforged.entity;

import com.quavovia.geosmeltreforged.entity.goals.DashMeleeGoal;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Boss that alternates between two phases. While DASHING it waits out a dash cooldown, then
 * DashMeleeGoal dashes at its target and switches it to SUMMONING; the summoning phase lasts
 * SUMMONING_TICKS and returns it to DASHING.
 */
public class GalaxyChampionEntity extends Monster {
    /**
     * Holds the BossAttackState ordinal, so reordering the enum's constants changes which phase a
     * stored number means.
     */
    private static final EntityDataAccessor<Integer> DATA_ATTACK_STATE = SynchedEntityData.defineId(GalaxyChampionEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> DATA_DASHING = SynchedEntityData.defineId(GalaxyChampionEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Reused as the summoning countdown; it stays at its last value, normally 0, outside that
     * phase.
     */
    private static final EntityDataAccessor<Integer> DATA_SHOOT_COOLDOWN = SynchedEntityData.defineId(GalaxyChampionEntity.class, EntityDataSerializers.INT);

    /**
     * 60 ticks is three seconds at 20 ticks per second.
     */
    private static final int SUMMONING_TICKS = 60;
    /**
     * Positions kept while dashing, oldest first, for the renderer's afterimages.
     */
    private static final int DASH_HISTORY_SIZE = 6;
    /**
     * Three clones spread 2π/3 apart, 1.5 blocks from the centre.
     */
    private static final int ILLUSION_COUNT = 3;
    private static final double ILLUSION_RADIUS = 1.5;

    /**
     * A plain field rather than synced data; it is counted down once per server AI step and set by
     * setDashCooldown.
     */
    private int dashCooldown = 0;
    /**
     * Filled in tick, which runs on both client and server, from this entity's own position.
     */
    private final Deque<Vec3> dashHistory = new ArrayDeque<>();

    public enum BossAttackState {
        DASHING, SUMMONING
    }

    public GalaxyChampionEntity(EntityType<? extends GalaxyChampionEntity> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 150.0)
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.ATTACK_DAMAGE, 8.0)
                .add(Attributes.FOLLOW_RANGE, 40.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.5);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_ATTACK_STATE, BossAttackState.DASHING.ordinal());
        builder.define(DATA_DASHING, false);
        builder.define(DATA_SHOOT_COOLDOWN, 0);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new DashMeleeGoal(this));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 16.0f));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    public BossAttackState getAttackState() {
        return BossAttackState.values()[this.entityData.get(DATA_ATTACK_STATE)];
    }

    /**
     * Entering SUMMONING starts the summoning phase's countdown.
     */
    public void setAttackState(BossAttackState state) {
        this.entityData.set(DATA_ATTACK_STATE, state.ordinal());
        if (state == BossAttackState.SUMMONING) {
            this.entityData.set(DATA_SHOOT_COOLDOWN, SUMMONING_TICKS);
        }
    }

    public boolean isSummoning() {
        return getAttackState() == BossAttackState.SUMMONING;
    }

    /**
     * Ticks left in the summoning phase; 0 outside it.
     */
    public int getShootCooldown() {
        return this.entityData.get(DATA_SHOOT_COOLDOWN);
    }

    public int getDashCooldown() {
        return dashCooldown;
    }

    public void setDashCooldown(int ticks) {
        this.dashCooldown = ticks;
    }

    public boolean isDashing() {
        return this.entityData.get(DATA_DASHING);
    }

    public void setDashing(boolean dashing) {
        this.entityData.set(DATA_DASHING, dashing);
    }

    /**
     * Returns a copy, so callers can't change the deque tick relies on.
     */
    public List<Vec3> getDashHistory() {
        return new ArrayList<>(dashHistory);
    }

    /**
     * Offsets of the illusion clones around the champion while it is aggressive: ILLUSION_COUNT
     * points on a circle that turns with time. Empty otherwise, never null.
     */
    public Vec3[] getIllusionOffsets(float partialTicks) {
        if (!this.isAggressive()) {
            return new Vec3[0];
        }
        Vec3[] offsets = new Vec3[ILLUSION_COUNT];
        // Turns 0.1 radian per tick, a full circle in about 63 ticks. At tickCount 10 with
        // partialTicks 0 the base is 1.0 rad, the clones sit at 1.0, about 3.09 and about 5.19
        // rad, and the first offset is about (0.81, 0, 1.26).
        float baseAngle = (this.tickCount + partialTicks) * 0.1f;
        for (int i = 0; i < ILLUSION_COUNT; i++) {
            float angle = baseAngle + i * (Mth.PI * 2.0f / ILLUSION_COUNT);
            offsets[i] = new Vec3(Mth.cos(angle) * ILLUSION_RADIUS, 0.0, Mth.sin(angle) * ILLUSION_RADIUS);
        }
        return offsets;
    }

    @Override
    public void tick() {
        // Runs after super.tick so the recorded position is the one after this tick's movement.
        super.tick();
        if (this.isDashing()) {
            dashHistory.addLast(this.position());
            // Drops the oldest entries so at most 6 positions remain; ending the dash clears them
            // all on the next tick.
            while (dashHistory.size() > DASH_HISTORY_SIZE) {
                dashHistory.removeFirst();
            }
        } else {
            dashHistory.clear();
        }
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        if (dashCooldown > 0) {
            dashCooldown--;
        }
        // Entering SUMMONING sets the countdown to 60. Each step stores one less, clamped at 0,
        // and on the step where it reaches 0 the phase returns to DASHING, so the phase lasts 60
        // steps. A countdown already at 0 gives -1, which is stored as 0 and ends the phase at
        // once.
        if (this.isSummoning()) {
            int remaining = this.getShootCooldown() - 1;
            this.entityData.set(DATA_SHOOT_COOLDOWN, Math.max(0, remaining));
            if (remaining <= 0) {
                this.setAttackState(BossAttackState.DASHING);
            }
        }
        // isAggressive drives getIllusionOffsets, so the clones appear only while the boss has a
        // target.
        this.setAggressive(this.getTarget() != null);
    }
}
