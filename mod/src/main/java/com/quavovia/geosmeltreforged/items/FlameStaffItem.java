package com.quavovia.geosmeltreforged.items;

import com.quavovia.geosmeltreforged.entity.ShotFlameEntity;
import com.quavovia.geosmeltreforged.init.GeoEnchantments;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Staff that is held down to fire repeated cones of flame. Flamethrower or Soulthrower level
 * raises heat, spread, speed and volley size, and also lengthens how long it can be held.
 */
public class FlameStaffItem extends Item {

    // Base max duration of 60 ticks (3 seconds)
    private static final int BASE_MAX_DURATION = 60;

    public FlameStaffItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The use starts on both sides, but sound and projectiles only come from the server; a
        // null player in playSound means the user hears it too.
        player.startUsingItem(hand);

        if (!level.isClientSide()) {
            // Check if Soulthrower is present
            boolean isSoul = EnchantmentHelper.getItemEnchantmentLevel(
                    level.registryAccess().holderOrThrow(GeoEnchantments.SOULTHROWER), stack) > 0;
            
            if (isSoul) {
                level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.RESPAWN_ANCHOR_SET_SPAWN, SoundSource.PLAYERS, 0.8f, 1.2f);
            } else {
                level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.FIRECHARGE_USE, SoundSource.PLAYERS, 0.8f, 1.0f);
            }
        }

        return InteractionResult.CONSUME;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.SPEAR;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // Make it practically infinite until they release
        return 72000; 
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int count) {
        if (!(entity instanceof Player player)) return;

        int ticksElapsed = this.getUseDuration(stack, player) - count;

        int flamethrowerLevel = EnchantmentHelper.getItemEnchantmentLevel(
                level.registryAccess().holderOrThrow(GeoEnchantments.FLAMETHROWER), stack);
        int soulthrowerLevel = EnchantmentHelper.getItemEnchantmentLevel(
                level.registryAccess().holderOrThrow(GeoEnchantments.SOULTHROWER), stack);
        
        // Soulthrower level takes precedence when present, otherwise Flamethrower level
        boolean isSoul = soulthrowerLevel > 0;
        // The two levels are never combined; any Soulthrower level replaces Flamethrower entirely
        // and switches to soul flames.
        int activeLevel = isSoul ? soulthrowerLevel : flamethrowerLevel;
        
        // At level 5, this is 60 + 5*20 = 160 ticks (8 seconds) to reach max heat
        int maxDuration = BASE_MAX_DURATION + (activeLevel * 20);

        // Stop trying to use if we've exceeded the extreme maximum elevated duration
        if (ticksElapsed > maxDuration) {
            // The check uses greater-than, so a volley can still fire on the tick equal to
            // maxDuration before the use is released here.
            player.releaseUsingItem();
            return;
        }

        // Gradually build up heat
        // For base level 0, max heat is 1.0. For level 5, max heat is 5.0.
        float maxHeat = Math.max(1.0f, activeLevel); 
        // At level 0, 30 ticks in gives progress 0.5 and heat 0.1 + 0.5 * 0.9 = 0.55. At level 5,
        // 80 of 160 ticks gives 0.1 + 0.5 * 4.9 = 2.55.
        float chargeProgress = Math.min(1.0f, (float) ticksElapsed / maxDuration);
        
        // Heat starts very low (0.1) and builds up to maxHeat
        float heatFactor = 0.1f + (chargeProgress * (maxHeat - 0.1f));

        // Spawning entities, server sounds and durability loss must only happen server-side.
        if (!level.isClientSide() && level instanceof ServerLevel serverLevel) {
            
            // Play charging sound periodically
            if (ticksElapsed % 10 == 0) {
                if (isSoul) {
                    serverLevel.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.BLAZE_SHOOT, SoundSource.PLAYERS, 0.4f, 0.9f);
                } else {
                    serverLevel.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.BLAZE_SHOOT, SoundSource.PLAYERS, 0.5f, 1.2f);
                }
            }

            // Shoot a cone of flames every 10 ticks
            if (ticksElapsed % 10 == 0) {
                Vec3 look = player.getLookAngle();
                // Do a wide cone of fire based on enchantment
                // Level 1: 2 flames. Level 5: 6 flames!
                int projectileCount = 1 + activeLevel; 
                
                for (int i = 0; i < projectileCount; i++) {
                    ShotFlameEntity flame = new ShotFlameEntity(serverLevel, player, isSoul);
                    flame.setHeat(heatFactor);
                    // Flames spawn 1.2 blocks along the look vector from a point 1.4 blocks above
                    // the feet.
                    flame.setPos(
                        player.getX() + look.x * 1.2,
                        player.getY() + 1.4 + look.y * 1.2,
                        player.getZ() + look.z * 1.2
                    );
                    
                    // Each axis gets a random offset of up to half this value: ±0.06 at level 0,
                    // ±0.135 at level 5.
                    double spreadFactor = 0.12 + (activeLevel * 0.03);
                    double vX = look.x + (player.getRandom().nextDouble() - 0.5) * spreadFactor;
                    double vY = look.y + (player.getRandom().nextDouble() - 0.5) * spreadFactor;
                    double vZ = look.z + (player.getRandom().nextDouble() - 0.5) * spreadFactor;
                    
                    // Speed scales with enchantment level and heat factor
                    float speed = (1.1f + activeLevel * 0.1f) * (0.85f + heatFactor * 0.15f);
                    
                    flame.shoot(vX, vY, vZ, speed, 1.0f);
                    serverLevel.addFreshEntity(flame);
                }
            }

            // Durability loss once every 15 ticks
            if (ticksElapsed % 15 == 0) {
                // Every 30 ticks the durability loss and a volley land on the same tick.
                stack.hurtAndBreak(1, serverLevel, player, item -> player.onEquippedItemBroken(item,
                        player.getUsedItemHand() == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND));
            }
        }
    }

    @Override
    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Sets the target on fire for 8 seconds when hit by melee
        target.igniteForSeconds(8);
    }

    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (entity instanceof Player player) {
            if (!level.isClientSide()) {
                // Only a released use gets this cooldown and the use stat. Players return true on
                // both sides; other entities return false.
                player.getCooldowns().addCooldown(stack, 20); // Short cooldown on release
                player.awardStat(Stats.ITEM_USED.get(this));
            }
            return true;
        }
        return false;
    }
}
