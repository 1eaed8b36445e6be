package com.quavovia.geosmeltreforged.items;

import com.quavovia.geosmeltreforged.init.GeoEnchantments;
import com.quavovia.geosmeltreforged.init.GeoParticles;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A held flame or soul-flame stream. Damage ramps while held and stops after an enchantment-scaled
 * duration.
 */
public class FlameStaffItem extends Item {

    private static final int BASE_MAX_DURATION = 60;

    public FlameStaffItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        player.startUsingItem(hand);
        if (!level.isClientSide()) {
            // Check which mode is active to play correct startup sound
            boolean isSoul = EnchantmentHelper.getItemEnchantmentLevel(level.registryAccess().holderOrThrow(GeoEnchantments.SOULTHROWER), stack) > 0;

            if (isSoul) {
                level.playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.RESPAWN_ANCHOR_SET_SPAWN, SoundSource.PLAYERS, 0.8f, 1.2f);
            } else {
                level.playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.FIRECHARGE_USE, SoundSource.PLAYERS, 0.8f, 1f);
            }
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.SPEAR;
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int count) {
        if (!(entity instanceof Player player)) return;

        // The count runs down from getUseDuration, so elapsed ticks start at 0 when use begins.
        int ticksElapsed = this.getUseDuration(stack, player) - count;

        int flamethrowerLevel = EnchantmentHelper.getItemEnchantmentLevel(level.registryAccess().holderOrThrow(GeoEnchantments.FLAMETHROWER), stack);
        int soulthrowerLevel = EnchantmentHelper.getItemEnchantmentLevel(level.registryAccess().holderOrThrow(GeoEnchantments.SOULTHROWER), stack);

        // Determine base parameters based on active mode
        boolean isSoul = soulthrowerLevel > 0;
        // Only the enchantment of the active mode scales range, density, damage and duration.
        int activeLevel = isSoul ? soulthrowerLevel : flamethrowerLevel;

        // Maximum use duration: base is 3s (60 ticks), plus 1s per level
        int maxDuration = BASE_MAX_DURATION + (activeLevel * 20);

        // Stop using once the duration runs out, as a release would
        if (ticksElapsed > maxDuration) {
            // At level 2 the stream stops once elapsed passes 100 ticks.
            player.releaseUsingItem();
            return;
        }

        // Calculate dynamic beam origin using local looking vector (shifted up to arm sockets height)
        Vec3 look = player.getLookAngle();
        double startX = player.getX() + look.x * 1.2;
        // The origin is 1.2 blocks ahead along the look vector, at about hand height.
        double startY = player.getY() + 1.4 + look.y * 1.2; // Shifted UP significantly to align directly with the hands/weapon
        double startZ = player.getZ() + look.z * 1.2;

        // Base distance is 5, increases with level
        double flamethrowerRange = 5.0 + (activeLevel * 1.5);

        // Particle density increases with level
        int particleCount = 6 + (activeLevel * 3);

        // --- CLIENT-SIDE PARTICLES ---
        if (level.isClientSide()) {
            for (int i = 0; i < particleCount; i++) {
                double spread = 0.22 + (activeLevel * 0.02);
                double pX = startX + (player.getRandom().nextDouble() - 0.5) * spread;
                double pY = startY + (player.getRandom().nextDouble() - 0.5) * spread;
                double pZ = startZ + (player.getRandom().nextDouble() - 0.5) * spread;

                double speed = 0.8 + (activeLevel * 0.1);
                double vX = look.x * speed + (player.getRandom().nextDouble() - 0.5) * 0.15;
                double vY = look.y * speed + (player.getRandom().nextDouble() - 0.5) * 0.15;
                double vZ = look.z * speed + (player.getRandom().nextDouble() - 0.5) * 0.15;

                // Trigger alternative particle styles based on the active enchantment flag
                if (isSoul) {
                    level.addParticle(ParticleTypes.SOUL_FIRE_FLAME, pX, pY, pZ, vX, vY, vZ);
                    // Custom smoke cloud particle
                    level.addParticle(GeoParticles.SMOKE_CLOUD.get(), pX, pY, pZ, vX * 0.2, vY * 0.2, vZ * 0.2);

                    if (i % 2 == 0) {
                        level.addParticle(ParticleTypes.SOUL, pX, pY, pZ, vX * 0.5, vY * 0.5, vZ * 0.5);
                        level.addParticle(ParticleTypes.SOUL_FIRE_FLAME, pX, pY, pZ, vX * 0.5, vY * 0.5, vZ * 0.5);
                    }
                } else {
                    level.addParticle(ParticleTypes.FLAME, pX, pY, pZ, vX * 0.5, vY * 0.5, vZ * 0.5);
                    level.addParticle(ParticleTypes.SMOKE, pX, pY, pZ, vX * 0.5, vY * 0.5, vZ * 0.5);
                    // Custom smoke cloud particle
                    level.addParticle(GeoParticles.SMOKE_CLOUD.get(), pX, pY, pZ, vX * 0.2, vY * 0.2, vZ * 0.2);

                    if (i % 2 == 0) {
                        level.addParticle(ParticleTypes.FLAME, pX, pY, pZ, vX * 0.4, vY * 0.4 + 0.05, vZ * 0.4);
                    }
                }
            }
        }

        // --- SERVER-SIDE LOGIC ---
        if (!level.isClientSide() && level instanceof ServerLevel serverLevel) {
            // Play ongoing loop sound from player position every 10 ticks (0.5 seconds)
            if (ticksElapsed % 10 == 0) {
                if (isSoul) {
                    // Soul sand crackling for soul flame
                    serverLevel.playSound(null, player.getX(), player.getY(), player.getZ(),
                            SoundEvents.SOUL_SAND_BREAK, SoundSource.PLAYERS, 0.4f, 0.9f);
                } else {
                    // Blaze sound with pitch rising over time for regular flame
                    serverLevel.playSound(null, player.getX(), player.getY(), player.getZ(),
                            SoundEvents.BLAZE_SHOOT, SoundSource.PLAYERS, 0.5f, 1.2f + (Math.min(ticksElapsed, 40) * 0.01f));
                }
            }

            // Damage grows the longer the player keeps holding right-click, scaled by enchantment level
            float damagePerTick = 0.2f + ticksElapsed * 0.025f * (1f + (activeLevel * 0.75f));

            // Loop segment by segment to bypass standard vanilla ray-trace interrupts through blocks
            double stepSize = 1.0;
            // Segment centres sit at 0.5, 1.5 and so on up to the range (five segments at level
            // 0). Blocks are never checked, so targets behind walls are reached.
            for (double d = 0.5; d <= flamethrowerRange; d += stepSize) {
                double checkX = startX + look.x * d;
                double checkY = startY + look.y * d;
                double checkZ = startZ + look.z * d;

                // Collision box widens with range and flame intensity to emulate the plume engulfing targets
                double plumeRadius = 0.6 + (d * 0.12) + (activeLevel * 0.1);
                AABB particleStreamSegment = new AABB(
                        checkX - plumeRadius, checkY - plumeRadius, checkZ - plumeRadius,
                        checkX + plumeRadius, checkY + plumeRadius, checkZ + plumeRadius
                );

                // Scan mobs present in the beam boundary range region. EXCLUDES TAMED PETS and the User.
                List<LivingEntity> targets = serverLevel.getEntitiesOfClass(LivingEntity.class, particleStreamSegment, e -> {
                    if (e == player) return false;
                    if (e instanceof TamableAnimal tamable && tamable.isTame()) return false;
                    return true;
                });

                for (LivingEntity target : targets) {
                    if (isSoul) {
                        // Deals pure MAGIC damage (bypasses armor & fire resistance)
                        target.hurt(serverLevel.damageSources().magic(), damagePerTick);

                        // Slowness ramps up over time and with enchantment level
                        int slownessAmplifier = Math.min(4, (ticksElapsed / 25) + (soulthrowerLevel > 0 ? soulthrowerLevel - 1 : 0));
                        target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 40, slownessAmplifier, true, true));
                    } else {
                        // Regular flame: player attack damage
                        target.hurt(serverLevel.damageSources().playerAttack(player), damagePerTick);
                        // Set target on fire
                        target.igniteForSeconds(4.0f);
                    }
                }
            }

            // Consume durability periodically (every 15 ticks = 0.75 seconds)
            if (ticksElapsed % 15 == 0) {
                stack.hurtAndBreak(1, serverLevel, player,
                        item -> player.onEquippedItemBroken(item, player.getUsedItemHand() == InteractionHand.MAIN_HAND
                                ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND));
            }
        }
    }

    @Override
    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Melee hits set the target on fire
        target.igniteForSeconds(8.0f);
    }

    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (entity instanceof Player player) {
            if (!level.isClientSide()) {
                // Every release gets a flat 20-tick cooldown and counts one use, however long the
                // stream ran.
                player.getCooldowns().addCooldown(stack, 20);
                player.awardStat(Stats.ITEM_USED.get(this));
            }
            return true;
        }
        return false;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // Effectively unlimited. The real limit is maxDuration in onUseTick, measured from this
        // same value.
        return 72000;
    }
}
