/*
 * Hostile mob with the usual wander, look and target goals, whose attack is handled by
 * FiendAttackGoal rather than the stock melee goal.
 */
package com.quavovia.geosmeltreforged.entity;

import com.quavovia.geosmeltreforged.entity.goals.FiendAttackGoal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Melee monster that heals from the hits it lands.
 */
public class FiendEntity extends Monster {

    public FiendEntity(EntityType<? extends FiendEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * 30 health, 0.28 speed, 5 attack damage and a 24-block follow range, a shorter range than the
     * other mobs here.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 30.0)
                .add(Attributes.MOVEMENT_SPEED, 0.28)
                .add(Attributes.ATTACK_DAMAGE, 5.0)
                .add(Attributes.FOLLOW_RANGE, 24.0);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // FiendAttackGoal takes the slot the other mobs give to MeleeAttackGoal, with the same 1.2
        // speed and the same false argument.
        this.goalSelector.addGoal(1, new FiendAttackGoal(this, 1.2, false));
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
        // Retaliation first; otherwise the nearest player it can see.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }
}
