/*
 * Implements a hold-to-fire staff built on the same pattern as the green staff, but faster and
 * with purple effects. use starts continuous item use. onUseTick charges for CHARGE_TICKS ticks
 * with client particles and server sounds, then fires an AberrationBlastEntity every
 * COOLDOWN_TICKS ticks at 1.8 blocks per tick, each shot costing one point of durability. Elapsed
 * ticks come from MAX_USE_DURATION minus the remaining duration, which ties onUseTick and
 * releaseUsing to getUseDuration. A dispenser can also fire an ownerless blast through
 * asProjectile and createDispenseConfig.
 */
package com.quavovia.geosmeltreforged.items;

import com.quavovia.geosmeltreforged.entity.AberrationBlastEntity;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.ProjectileItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ChaosStaffItem extends Item implements ProjectileItem {

    /**
     * Number of ticks between shots once charged, and also the cooldown after a charged release.
     */
    private static final int COOLDOWN_TICKS = 18;
    /**
     * Long enough that use effectively never runs out; both tick calculations subtract from this
     * value.
     */
    private static final int MAX_USE_DURATION = 72000;
    /**
     * Number of ticks held before the first blast, so the first shot comes on tick 35.
     */
    private static final int CHARGE_TICKS = 35;

    public ChaosStaffItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Enter the continuous "using" state right away
        player.startUsingItem(hand);
        if (!level.isClientSide()) {
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0f, 0.5f);
        }
        // CONSUME keeps the hand in use; the opening sound is played only on the server.
        return InteractionResult.CONSUME;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.BOW;
    }

    @Override
    public void onUseTick(Level level, LivingEntity user, ItemStack stack, int remainingUseDuration) {
        // Users other than players get no effect.
        if (!(user instanceof Player player)) return;

        // Calculate how many ticks have passed since the player started "using" the item
        int ticksUsed = MAX_USE_DURATION - remainingUseDuration;
        
        // Charging phase
        if (ticksUsed < CHARGE_TICKS) {
            if (level.isClientSide()) {
                ColorParticleOption purple1 = ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, 0.5f, 0.0f, 1.0f);
                ColorParticleOption purple2 = ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, 0.85f, 0.4f, 1.0f);
                // Swaps between the deep and the light purple on each tick.
                ColorParticleOption chosen = (ticksUsed % 2 == 0) ? purple1 : purple2;

                Vec3 look = player.getLookAngle();
                // Spawn at hand/eye level
                double px = player.getX() + look.x * 0.6 + (player.getRandom().nextDouble() - 0.5) * 0.15;
                double py = player.getY() + player.getEyeHeight() - 0.2 + (player.getRandom().nextDouble() - 0.5) * 0.15;
                double pz = player.getZ() + look.z * 0.6 + (player.getRandom().nextDouble() - 0.5) * 0.15;

                level.addParticle(chosen, px, py, pz, 0, 0, 0);
            }

            if (!level.isClientSide()) {
                // Plays a charge sound on ticks 0, 10, 20 and 30, with pitch 0.5 + ticksUsed/35;
                // at tick 30 that is about 1.36.
                if (ticksUsed % 10 == 0) {
                    level.playSound(null, player.getX(), player.getY(), player.getZ(),
                            SoundEvents.ILLUSIONER_CAST_SPELL, SoundSource.PLAYERS, 0.6f,
                            0.5f + (ticksUsed / (float) CHARGE_TICKS));
                }
            }
            return;
        }

        // Firing phase
        int fireTicks = ticksUsed - CHARGE_TICKS;
        // While held, shots fire at ticksUsed 35, 53, 71 and so on, every 18 ticks.
        if (fireTicks % COOLDOWN_TICKS == 0) {
            if (!level.isClientSide() && level instanceof ServerLevel sl) {
                // Launch the blast
                Vec3 look = player.getLookAngle();
                var blast = new AberrationBlastEntity(level, player, look);
                
                // Spawns the blast one look-length ahead horizontally and half a block above the
                // player's mid-height.
                blast.setPos(
                    player.getX() + look.x,
                    player.getY(0.5) + 0.5,
                    player.getZ() + look.z
                );

                // A fixed launch speed: 1.8 blocks per tick, whatever the look vector's length.
                blast.setDeltaMovement(look.scale(1.8));
                blast.needsSync = true; // Syncs the custom velocity to clients
                
                sl.addFreshEntity(blast);
                
                level.playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.GHAST_SHOOT, SoundSource.PLAYERS, 1.0f, 1.0f);
                // Costs one point of durability per blast; if the staff breaks, the reported slot
                // follows the hand in use.
                stack.hurtAndBreak(1, sl, player, item -> player.onEquippedItemBroken(item,
                        player.getUsedItemHand() == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND));
                // Counts each blast as one item use.
                player.awardStat(Stats.ITEM_USED.get(this));
            }
        }
    }

    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity user, int remainingUseDuration) {
        if (!(user instanceof Player player)) return false;

        // Uses the same elapsed-tick formula as onUseTick.
        int ticksUsed = MAX_USE_DURATION - remainingUseDuration;

        if (!level.isClientSide()) {
            // Releasing before charging finishes costs 10 ticks of cooldown; releasing afterwards
            // costs COOLDOWN_TICKS (18).
            if (ticksUsed < CHARGE_TICKS) {
                player.getCooldowns().addCooldown(stack, 10);
            } else {
                player.getCooldowns().addCooldown(stack, COOLDOWN_TICKS);
            }
        }
        return true;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity user) {
        return MAX_USE_DURATION;
    }

    // --- ProjectileItem Implementation (for Dispensers) ---

    @Override
    public Projectile asProjectile(Level level, Position pos, ItemStack stack, Direction direction) {
        // Unit vector along the dispenser's facing; the blast has no owner.
        Vec3 dir = new Vec3(direction.getStepX(), direction.getStepY(), direction.getStepZ());
        var blast = new AberrationBlastEntity(level, null, dir);
        
        blast.setPos(pos.x(), pos.y(), pos.z());
        
        // Velocity is left to the dispense behaviour, which uses the settings from
        // createDispenseConfig.
        return blast;
    }

    @Override
    public DispenseConfig createDispenseConfig() {
        // Dispensed blasts are fired with power 1.1 and spread 6.0.
        return DispenseConfig.builder().uncertainty(6.0F).power(1.1F).build();
    }
}
