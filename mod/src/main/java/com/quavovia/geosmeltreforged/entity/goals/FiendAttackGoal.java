/*
 * Adds life steal to the standard melee attack: the fiend heals 2 health only when a hit lands.
 */
package com.quavovia.geosmeltreforged.entity.goals;

import com.quavovia.geosmeltreforged.entity.FiendEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.item.component.SwingAnimation;

public class FiendAttackGoal extends MeleeAttackGoal {
    private final FiendEntity fiend;

    public FiendAttackGoal(FiendEntity fiend, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        super(fiend, speedModifier, followingTargetEvenIfNotSeen);
        this.fiend = fiend;
    }

    @Override
    protected void checkAndPerformAttack(LivingEntity target) {
        // The cooldown is reset and the arm swung before damage, so a miss still costs the full
        // cooldown.
        if (this.canPerformAttack(target)) {
            this.resetAttackCooldown();
            this.fiend.swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT, true);

            if (this.fiend.level() instanceof ServerLevel serverLevel) {
                // Damage and healing run only on the server, and healing only when doHurtTarget
                // reports success.
                boolean attackSuccess = this.fiend.doHurtTarget(serverLevel, target);

                if (attackSuccess) {
                    this.fiend.heal(2.0F);
                }
            }
        }
    }
}
