/*
 * Skeleton-based mini boss with its own goal list and fixed starting gear. Spawning fills its main
 * hand with the rusted iron great sword. The shockwave goal runs ahead of plain melee, and the
 * target goals first answer whoever hurt it, then pick the nearest player.
 */
package com.quavovia.geosmeltreforged.entity;

import com.quavovia.geosmeltreforged.entity.goals.BattlebornShockwaveAttackGoal;
import com.quavovia.geosmeltreforged.init.GeoSmeltItems;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Skeleton mini boss armed with the rusted iron great sword; with the sword in hand it sends out a
 * shockwave at close targets, and fights in melee otherwise.
 */
public class BattlebornMiniBoss extends AbstractSkeleton {

    public BattlebornMiniBoss(EntityType<? extends BattlebornMiniBoss> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Starts from the skeleton's base attributes and overrides them: 80 health, 7 attack damage
     * and a 32-block follow range.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return AbstractSkeleton.createAttributes()
                .add(Attributes.MAX_HEALTH, 80.0)
                .add(Attributes.ATTACK_DAMAGE, 7.0)
                .add(Attributes.FOLLOW_RANGE, 32.0);
    }

    /**
     * Lower numbers win, so the shockwave goal at 1 takes precedence over the melee goal at 2
     * whenever it can run, and floating at 0 comes before both.
     */
    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new BattlebornShockwaveAttackGoal(this));
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.2, false));
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
        // Retaliation comes first; otherwise it picks the nearest player it can see.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * There is no call to super, so the sword is the only item set here, and the skeleton's usual
     * starting gear is not given.
     */
    @Override
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(GeoSmeltItems.RUSTED_IRON_GREAT_SWORD.get()));
    }

    @Override
    protected SoundEvent getStepSound() {
        return SoundEvents.SKELETON_STEP;
    }
}
