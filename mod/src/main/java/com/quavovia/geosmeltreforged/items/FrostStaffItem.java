/*
 * Frost staff item that, while held in use, either charges one rolling giant snowball or, with the
 * Snowflake Barrage enchantment, fires a spaced row of snowflake projectiles. use starts the hold,
 * and onUseTick runs on each held tick, working out elapsed ticks from the remaining count against
 * getUseDuration, drawing client particles, and doing the server-side sounds and barrage shots. If
 * the hold lasts the full duration, finishUsingItem applies a 32-tick cooldown, casts the snowball
 * when there is no barrage level and costs 2 durability. Releasing early goes through releaseUsing
 * with a 20-tick cooldown instead. Enchantment levels are read again on every call, not cached.
 */
package com.quavovia.geosmeltreforged.items;

import com.quavovia.geosmeltreforged.entity.RollingSnowballEntity;
import com.quavovia.geosmeltreforged.entity.SnowflakeProjectile;
import com.quavovia.geosmeltreforged.init.GeoEnchantments;
import com.quavovia.geosmeltreforged.init.GeoSounds;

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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FrostStaffItem extends Item {

    /**
     * Hold length in ticks when the stack has no barrage level; completing it triggers the giant
     * snowball cast.
     */
    private static final int DEFAULT_USE_DURATION = 45;

    public FrostStaffItem(Properties properties) {
        super(properties);
    }

    /**
     * Reads the barrage enchantment level through the level's registry; holderOrThrow throws if
     * that enchantment is not registered, and a stack without it gives 0.
     */
    private int getBarrageLevel(Level level, ItemStack stack) {
        return EnchantmentHelper.getItemEnchantmentLevel(
                level.registryAccess().holderOrThrow(GeoEnchantments.SNOWFLAKE_BARRAGE), stack);
    }

    /**
     * Same lookup for the Snowball enchantment, which scales the giant snowball and the
     * charge-sound pacing when there is no barrage.
     */
    private int getSnowballLevel(Level level, ItemStack stack) {
        return EnchantmentHelper.getItemEnchantmentLevel(
                level.registryAccess().holderOrThrow(GeoEnchantments.SNOWBALL), stack);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // onUseTick subtracts the remaining count from this value, so it must give the same number
        // for the whole hold or the elapsed-tick count would jump.
        int barrageLevel = getBarrageLevel(entity.level(), stack);
        if (barrageLevel > 0) {
            int projectileCount = 2 + barrageLevel;
            int focusDelay = 10;
            int delayPerProjectile = 4;
            int bloomTime = 5;
            // Worked example: barrage level 2 gives 10 + (4 * 4) + 5 = 31 ticks, which ends the
            // hold after the barrage's last shot at elapsed tick 28 (six shots from tick 8, one
            // every 4 ticks).
            return focusDelay + (projectileCount * delayPerProjectile) + bloomTime;
        }
        return DEFAULT_USE_DURATION;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.SPEAR;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Starts the hold at once; nothing fires here, and all effects come from onUseTick and
        // finishUsingItem.
        player.startUsingItem(hand);
        
        if (!level.isClientSide()) {
            level.playSound(null, player.getX(), player.getY(), player.getZ(), 
                    SoundEvents.SNOW_GOLEM_SHOOT, SoundSource.PLAYERS, 1.0f, 0.6f);
        }
        
        return InteractionResult.CONSUME;
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int count) {
        if (!(entity instanceof Player player)) return;

        // Elapsed ticks are duration minus remaining count, so they rise as count falls.
        int useDuration = getUseDuration(stack, player);
        int ticksElapsed = useDuration - count;
        
        int snowballLevel = getSnowballLevel(level, stack);
        int barrageLevel = getBarrageLevel(level, stack);

        // Determine charge speed/feedback based on enchantments
        int activeLevel = barrageLevel > 0 ? barrageLevel : snowballLevel;
        // Charge reference length: level 0 gives 25 ticks and level 3 gives 40. It only scales the
        // sound pitch below and does not limit the hold.
        int dynamicChargeTicks = 25 + (activeLevel * 5); // Reference duration for feedback

        // Client-side visual feedback
        if (level.isClientSide()) {
            // Alternate between light blue and white ENTITY_EFFECT particles
            // Light Blue hex: 0xD9F0FA => r = 217/255 = 0.851, g = 240/255 = 0.941, b = 250/255 = 0.98
            // Pure White hex: 0xFFFFFF => r = 255/255 = 1.0, g = 1.0, b = 1.0
            ColorParticleOption colorOne = ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, 0.851f, 0.941f, 0.980f);
            ColorParticleOption colorTwo = ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, 1.0f, 1.0f, 1.0f);

            // Even and odd elapsed ticks alternate the two colors, so the stream flickers.
            ColorParticleOption activeParticle = (ticksElapsed % 2 == 0) ? colorOne : colorTwo;

            Vec3 look = player.getLookAngle();
            // Particles sit 0.6 blocks ahead of the player horizontally and 0.2 below eye height,
            // each axis jittered by up to ±0.075 blocks.
            double pX = player.getX() + look.x * 0.6 + (player.getRandom().nextDouble() - 0.5) * 0.15;
            double pY = player.getEyeY() - 0.2 + (player.getRandom().nextDouble() - 0.5) * 0.15;
            double pZ = player.getZ() + look.z * 0.6 + (player.getRandom().nextDouble() - 0.5) * 0.15;
            level.addParticle(activeParticle, pX, pY, pZ, 0, 0, 0);
        }

        if (!level.isClientSide()) {
            // Charge sound every 10 ticks, scaling pitch upward to indicate charge buildup!
            if (ticksElapsed % 10 == 0) {
                // Pitch is 0.6 + 0.4 * elapsed / dynamicChargeTicks and is not clamped; with level
                // 0 it reads 0.76 at tick 10, 1.0 at tick 25 and 1.24 at tick 40 of the 45-tick
                // hold.
                level.playSound(null, player.getX(), player.getY(), player.getZ(),
                        GeoSounds.CAST_GIANT_SNOWBALL, SoundSource.PLAYERS, 0.5f, 0.6f + (ticksElapsed / (float) dynamicChargeTicks) * 0.4f);
            }

            // Snowflake Barrage (delayed aimed shots)
            if (barrageLevel > 0 && level instanceof ServerLevel serverLevel) {
                int startupTicks = 8;
                int interval = 4;
                // Number of barrage shots: level 1 gives 5 and level 3 gives 7.
                int projectileCount = 3 + barrageLevel + 1;

                // Launch snowflakes once per 'interval' ticks after the startup focus phase
                if (ticksElapsed >= startupTicks && (ticksElapsed - startupTicks) % interval == 0) {
                    // shotIndex counts shots from 0; for example elapsed tick 16 is (16 - 8) / 4 =
                    // shot 2.
                    int shotIndex = (ticksElapsed - startupTicks) / interval;

                    // Avoid firing more projectiles than calculated
                    if (shotIndex >= 0 && shotIndex < projectileCount) {
                        Vec3 lookAngle = player.getLookAngle();
                        Vec3 flatLook = new Vec3(lookAngle.x, 0, lookAngle.z).normalize();
                        // A near-vertical look leaves almost no horizontal part to normalize, so
                        // the horizontal steps of the player's facing direction are used instead.
                        if (flatLook.lengthSqr() < 0.0001) {
                            flatLook = new Vec3(player.getDirection().getStepX(), 0, player.getDirection().getStepZ());
                        }
                        
                        // Horizontal vector perpendicular to flatLook, along which the shots are
                        // spread sideways.
                        Vec3 sideVec = new Vec3(-flatLook.z, 0, flatLook.x);
                        
                        // Distribute shots horizontally from left to right if we have multiple projectiles
                        double arcOffset = projectileCount > 1 ? ((double) shotIndex / (projectileCount - 1) - 0.5) * 2.4 : 0.0;
                        
                        // arcOffset runs from -1.2 to +1.2 blocks across the shots. With 6 shots,
                        // shot 0 sits at -1.2, shot 2 at (2/5 - 0.5) * 2.4 = -0.24 and shot 5 at
                        // +1.2, all 1.5 blocks ahead of the player.
                        double spawnX = player.getX() + flatLook.x * 1.5 + sideVec.x * arcOffset;
                        double spawnY = player.getY() + 0.5; // Spawn half a block above the feet
                        double spawnZ = player.getZ() + flatLook.z * 1.5 + sideVec.z * arcOffset;
                        
                        // Each shot aims along flatLook horizontally but keeps the raw look's
                        // vertical part, so aiming up or down still tilts it; the speed is 1.2
                        // with inaccuracy 1.0.
                        SnowflakeProjectile projectile = new SnowflakeProjectile(serverLevel, player);
                        projectile.setPos(spawnX, spawnY, spawnZ);
                        projectile.setSpawnDelay(0); // Fired immediately
                        
                        // Shoot directly towards where the player is looking at the time of firing
                        projectile.shoot(flatLook.x, lookAngle.y, flatLook.z, 1.2f, 1.0f);
                        // After the spawn, a firing sound plays whose pitch climbs 0.05 per shot,
                        // from 0.7 on shot 0 to 0.95 on shot 5.
                        serverLevel.addFreshEntity(projectile);
                        
                        // Play firing sound
                        level.playSound(null, player.getX(), player.getY(), player.getZ(), 
                                GeoSounds.CAST_GIANT_SNOWBALL, SoundSource.PLAYERS, 0.9f, 0.7f + (shotIndex * 0.05f));
                    }
                }
            }
        }
    }

    /**
     * Barrage holds get no snowball here because their shots were already fired tick by tick. Both
     * kinds of hold still take the cooldown, 2 durability and the used-item stat.
     */
    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (entity instanceof Player player) {
            int snowballLevel = getSnowballLevel(level, stack);
            int barrageLevel = getBarrageLevel(level, stack);
            
            if (!level.isClientSide() && level instanceof ServerLevel serverLevel) {
                player.getCooldowns().addCooldown(stack, 32);

                Vec3 lookAngle = player.getLookAngle();
                // Flat direction horizontal
                Vec3 flatLook = new Vec3(lookAngle.x, 0, lookAngle.z).normalize();
                if (flatLook.lengthSqr() < 0.0001) {
                    flatLook = new Vec3(player.getDirection().getStepX(), 0, player.getDirection().getStepZ());
                }

                // Cast Giant Snowball (only if barrage level is 0)
                if (barrageLevel <= 0) {
                    // Worked numbers: Snowball level 2 gives maxDistance 10 + 12 = 22 and damage 1
                    // + 3 = 4.0, while level 0 gives 10 and 1.0.
                    int maxDistance = 10 + (snowballLevel * 6);
                    float snowballDamage = 1.0f + (snowballLevel * 1.5f);
                    
                    double snowballSpawnX = player.getX() + flatLook.x * 1.5;
                    // Spawns 1.5 blocks ahead at foot height, so it starts on the ground.
                    double snowballSpawnY = player.getY(); // Originate at player's feet
                    double snowballSpawnZ = player.getZ() + flatLook.z * 1.5;
                    
                    RollingSnowballEntity snowball = new RollingSnowballEntity(
                            serverLevel, player, snowballSpawnX, snowballSpawnY, snowballSpawnZ,
                            flatLook, maxDistance, snowballDamage, snowballLevel
                    );
                    serverLevel.addFreshEntity(snowball);
                    
                    // Play casting sound
                    level.playSound(null, player.getX(), player.getY(), player.getZ(), 
                            SoundEvents.PLAYER_ATTACK_STRONG, SoundSource.PLAYERS, 0.8f, 0.5f);
                    level.playSound(null, player.getX(), player.getY(), player.getZ(),
                            GeoSounds.CAST_GIANT_SNOWBALL, SoundSource.PLAYERS, 1.0f, 0.7f);
                }

                // Hurt item
                stack.hurtAndBreak(2, serverLevel, player, item -> player.onEquippedItemBroken(item,
                        player.getUsedItemHand() == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND));
                player.awardStat(Stats.ITEM_USED.get(this));
            }
        }
        // Returns the same stack, so the item stays in hand after the cast.
        return stack;
    }

    /**
     * Runs when the hold ends before the full duration. The 20-tick cooldown is applied
     * server-side only and no snowball is cast, though barrage shots fired before release stay in
     * the world. It returns true for any entity on either side.
     */
    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (entity instanceof Player player && !level.isClientSide()) {
            // Apply short cooldown if player cancels the cast midway
            player.getCooldowns().addCooldown(stack, 20);
        }
        return true;
    }
}
