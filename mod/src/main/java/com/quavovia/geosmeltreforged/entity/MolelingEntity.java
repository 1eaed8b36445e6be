/*
 * Small monster with two looks, chosen at random on spawn and kept in synced data and in save
 * data. Its goals put melee above the torch-breaking goal, so it only goes after torches when it
 * isn't fighting. The only target goal is retaliation; lastTorchPlacer is stored through its
 * setter for other code to use.
 */
package com.quavovia.geosmeltreforged.entity;

import com.quavovia.geosmeltreforged.entity.goals.BreakTorchGoal;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Small monster that hunts down light: it breaks torches near it and then turns on the player who
 * placed them. Variant 0 is the plain moleling, 1 the dark one.
 */
public class MolelingEntity extends Monster {
    /**
     * Synced so renderers on the client can read which variant to draw.
     */
    private static final EntityDataAccessor<Integer> DATA_VARIANT = SynchedEntityData.defineId(MolelingEntity.class, EntityDataSerializers.INT);
    /**
     * Bound for nextInt in finalizeSpawn, so spawned variants are 0 or 1.
     */
    private static final int VARIANT_COUNT = 2;

    /**
     * Held only in memory; the save methods below neither write nor read it, so it is empty again
     * after a reload.
     */
    @Nullable
    private Player lastTorchPlacer;

    public MolelingEntity(EntityType<? extends MolelingEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * 12 health, 0.3 speed and 3 attack damage; no follow range is set here.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 12.0)
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.ATTACK_DAMAGE, 3.0);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Melee at priority 1 takes precedence over BreakTorchGoal at 2 while it has a target.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.2, false));
        this.goalSelector.addGoal(2, new BreakTorchGoal(this, 1.0));
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
        // HurtByTargetGoal is the only target goal added here, so through this selector it only
        // targets entities that hurt it.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_VARIANT, 0);
    }

    public int getVariant() {
        return this.entityData.get(DATA_VARIANT);
    }

    private void setVariant(int variant) {
        this.entityData.set(DATA_VARIANT, variant);
    }

    public void setLastTorchPlacer(Player player) {
        this.lastTorchPlacer = player;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput valueInput) {
        super.readAdditionalSaveData(valueInput);
        // A save without the "Variant" key loads as variant 0; the stored number is not
        // range-checked.
        this.setVariant(valueInput.getIntOr("Variant", 0));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput valueOutput) {
        super.addAdditionalSaveData(valueOutput);
        valueOutput.putInt("Variant", this.getVariant());
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason spawnReason, @Nullable SpawnGroupData spawnGroupData) {
        // Chosen before super.finalizeSpawn runs; entities loaded from a save skip this and keep
        // the variant from readAdditionalSaveData.
        this.setVariant(this.random.nextInt(VARIANT_COUNT));
        return super.finalizeSpawn(level, difficulty, spawnReason, spawnGroupData);
    }
}
