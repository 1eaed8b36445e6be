/*
 * A chargeable staff that begins use only while the holder stands on the ground. Each held tick,
 * onUseTick runs a charge phase and then an attack phase, whose length and strength grow with the
 * stack's earthquake enchantment level. In the attack phase the server either fires a limited
 * volley of thrown-block projectiles, when the boulder barrage enchantment is present, or sends a
 * repeating ground wave forward. Letting go of the use runs releaseUsing, which sets a cooldown
 * and, after a long enough hold, bursts a damaging ring around the player. Both the tick and
 * release handlers find elapsed time by subtracting the remaining count from the same use
 * duration.
 */
package com.quavovia.geosmeltreforged.items;

import com.quavovia.geosmeltreforged.entity.ThrownBlockProjectile;
import com.quavovia.geosmeltreforged.init.GeoEnchantments;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.TallGrassBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EarthStaffItem extends Item {
    /**
     * Use duration that getUseDuration reports; subtracting the remaining-use count from it gives
     * the number of ticks held so far.
     */
    private static final int MAX_USE_DURATION = 72000;

    public EarthStaffItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Use cannot begin while airborne, and onUseTick ends it as soon as the player leaves the
        // ground.
        if (!player.onGround()) {
            return InteractionResult.FAIL;
        }
        player.startUsingItem(hand);
        if (!level.isClientSide()) {
            // Passing null as the player makes the server send the sound to every nearby client,
            // including the user's.
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.ZOMBIE_VILLAGER_CONVERTED, SoundSource.PLAYERS, 1.0f, 0.4f);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.SPEAR;
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int count) {
        if (entity instanceof Player player) {
            if (!player.onGround()) {
                player.stopUsingItem();
                return;
            }

            // The remaining count falls by one each tick from 72000, so a count of 71990 means 10
            // ticks held.
            int ticksElapsed = MAX_USE_DURATION - count;
            int earthquakeLevel = EnchantmentHelper.getItemEnchantmentLevel(
                    level.registryAccess().holderOrThrow(GeoEnchantments.EARTHQUAKE), stack);

            // Charge length grows with earthquake level: level 0 charges for 35 ticks and level 2
            // for 51.
            int dynamicChargeTicks = 35 + (earthquakeLevel * 8);

            // Charging phase: particles on the client, rising rumble on the server
            if (ticksElapsed < dynamicChargeTicks) {
                if (level.isClientSide()) {
                    ColorParticleOption colorOne = ColorParticleOption.create(
                            ParticleTypes.ENTITY_EFFECT, 0.768f, 0.949f, 0.521f);
                    ColorParticleOption colorTwo = ColorParticleOption.create(
                            ParticleTypes.ENTITY_EFFECT, 0.968f, 1.0f, 0.929f);

                    // Switching colours on even and odd ticks makes the charge particles flicker.
                    ColorParticleOption activeParticle = (ticksElapsed % 2 == 0) ? colorOne : colorTwo;
                    Vec3 look = player.getLookAngle();
                    // Particles appear 0.6 blocks ahead of the player horizontally, near eye
                    // height, with up to 0.075 blocks of random offset on each axis.
                    double pX = player.getX() + (look.x * 0.6) + ((player.getRandom().nextDouble() - 0.5) * 0.15);
                    double pY = player.getEyeY() - 0.2 + ((player.getRandom().nextDouble() - 0.5) * 0.15);
                    double pZ = player.getZ() + (look.z * 0.6) + ((player.getRandom().nextDouble() - 0.5) * 0.15);
                    level.addParticle(activeParticle, pX, pY, pZ, 0.0, 0.0, 0.0);
                }

                // The rumble plays every 10 ticks, and its pitch climbs from 0.5 toward 1.5 as
                // charging goes on; at level 0 the sound at tick 30 has pitch 0.5 + 30/35 ≈ 1.36.
                if (!level.isClientSide() && ticksElapsed % 10 == 0) {
                    level.playSound(null, player.getX(), player.getY(), player.getZ(),
                            SoundEvents.MACE_SMASH_GROUND, SoundSource.PLAYERS, 0.6f, 0.5f + (ticksElapsed / (float) dynamicChargeTicks));
                }
            } else {
                // Counts from 0 on the first tick after charging ends, and it drives every
                // schedule in the attack phase.
                int attackTicks = ticksElapsed - dynamicChargeTicks;

                if (!level.isClientSide() && level instanceof ServerLevel serverLevel) {
                    int bombardmentLevel = EnchantmentHelper.getItemEnchantmentLevel(
                            serverLevel.registryAccess().holderOrThrow(GeoEnchantments.BOULDER_BARRAGE), stack);

                    // Boulder barrage replaces the ground wave with a volley of thrown blocks
                    if (bombardmentLevel > 0) {
                        // Higher barrage levels fire faster and more often: level 1 gives 5 shots
                        // 7 ticks apart, level 3 gives 9 shots 3 ticks apart, and the interval
                        // never goes below 2.
                        int fireInterval = Math.max(2, 9 - (bombardmentLevel * 2));
                        int maxShots = 3 + (bombardmentLevel * 2);

                        int shotIndex = attackTicks / fireInterval;
                        // A shot fires only on attack ticks that are multiples of the interval, so
                        // level 1 fires at 0, 7, 14, 21 and 28, and ticks in between do nothing.
                        if (shotIndex < maxShots && attackTicks % fireInterval == 0) {
                            Vec3 lookAngle = player.getLookAngle();
                            BlockPos groundPos = BlockPos.containing(player.getX(), player.getY() - 1.0D, player.getZ());
                            BlockState groundState = serverLevel.getBlockState(groundPos);

                            // When the block under the player's feet is air, the projectile
                            // carries stone.
                            if (groundState.isAir()) {
                                groundState = Blocks.STONE.defaultBlockState();
                            }

                            // At level 1 the speed is 1.8 and the inaccuracy is 0.07, which nudges
                            // each direction axis by up to ±0.035 before normalizing back to unit
                            // length.
                            double projectileSpeed = 1.6 + (bombardmentLevel * 0.2);
                            double inaccuracy = 0.06 + (bombardmentLevel * 0.01);
                            double dirX = lookAngle.x + ((player.getRandom().nextDouble() - 0.5) * inaccuracy);
                            double dirY = lookAngle.y + ((player.getRandom().nextDouble() - 0.5) * inaccuracy);
                            double dirZ = lookAngle.z + ((player.getRandom().nextDouble() - 0.5) * inaccuracy);
                            Vec3 motionDir = new Vec3(dirX, dirY, dirZ).normalize();

                            // The projectile spawns 1.5 blocks along the look vector from half a
                            // block above the player's feet, carrying the chosen block state.
                            ThrownBlockProjectile projectile = new ThrownBlockProjectile(
                                    serverLevel, player, player.getX() + lookAngle.x * 1.5, player.getY() + 0.5 + lookAngle.y * 1.5, player.getZ() + lookAngle.z * 1.5, groundState);
                            projectile.setDeltaMovement(motionDir.scale(projectileSpeed));

                            serverLevel.addFreshEntity(projectile);
                            serverLevel.playSound(null, player.getX(), player.getY(), player.getZ(),
                                    SoundEvents.BLAZE_SHOOT, SoundSource.PLAYERS, 1.0f, 0.8f + (shotIndex * 0.08f));

                            // A whole volley costs 2 durability and adds one use stat, both
                            // charged on the last shot.
                            if (shotIndex == maxShots - 1) {
                                stack.hurtAndBreak(2, serverLevel, player, item -> player.onEquippedItemBroken(item,
                                        player.getUsedItemHand() == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND));
                                player.awardStat(Stats.ITEM_USED.get(this));
                            }
                        } else if (shotIndex >= maxShots) {
                            // Once the volley is spent, the next tick ends the use.
                            player.stopUsingItem();
                        }
                        // Returning here keeps the barrage and the ground wave from both running
                        // on the same tick.
                        return;
                    }

                    // Ground-wave scaling: level 0 reaches 4 blocks, deals 2 damage and advances
                    // one step per tick, while level 3 reaches 10 blocks, deals 5 damage and
                    // advances every 2 ticks.
                    int maxRange = 4 + (earthquakeLevel * 2);
                    float damage = 2.0f + earthquakeLevel;
                    int ticksPerStep = Math.max(1, 1 + (earthquakeLevel / 2));
                    // After 200 attack ticks the wave switches to a wider, weaker sustained mode
                    // and its step counter starts again from zero.
                    boolean isSustainedMode = attackTicks > 200;
                    int currentStep;
                    if (isSustainedMode) {
                        int sustainedTicks = attackTicks - 200;
                        currentStep = (sustainedTicks / ticksPerStep) % maxRange + 1;
                    } else {
                        // The wave cycles through distances 1 to maxRange; at level 0 on attack
                        // tick 5 it strikes step 5 % 4 + 1 = 2.
                        currentStep = (attackTicks / ticksPerStep) % maxRange + 1;
                    }

                    Vec3 lookAngle = player.getLookAngle();
                    // With the vertical part of the look removed, looking straight up or down
                    // leaves almost no horizontal length, so the player's facing direction is used
                    // instead.
                    Vec3 flatLook = new Vec3(lookAngle.x, 0.0D, lookAngle.z).normalize();
                    if (flatLook.lengthSqr() < 0.0001D) {
                        flatLook = new Vec3(player.getDirection().getStepX(), 0.0D, player.getDirection().getStepZ());
                    }

                    // A horizontal unit vector at right angles to the flat look, used to place
                    // columns side by side.
                    Vec3 perp = new Vec3(-flatLook.z, 0.0D, flatLook.x).normalize();
                    // Sustained mode strikes five columns 1.2 blocks apart (w from -2 to 2);
                    // normal mode strikes a single column.
                    int spreadWidth = isSustainedMode ? 2 : 0;

                    for (int w = -spreadWidth; w <= spreadWidth; w++) {
                        Vec3 lateralOffset = perp.scale(w * 1.2D);
                        // Each column shifts sideways at random by up to ±0.7 blocks.
                        double randomJitter = (player.getRandom().nextDouble() - 0.5D) * 1.4D;
                        Vec3 targetPos = player.position().add(flatLook.scale(currentStep)).add(lateralOffset).add(perp.scale(randomJitter));

                        // Scan downward for the first solid block below the target column
                        BlockPos groundPos = BlockPos.containing(targetPos.x(), player.getY() + 3.0D, targetPos.z());
                        // The scan runs from 3 blocks above the feet down toward 10 blocks below;
                        // if it finds no solid block, groundPos is left at the depth where the
                        // loop stopped.
                        while (groundPos.getY() > player.getY() - 10.0D) {
                            BlockState state = serverLevel.getBlockState(groundPos);
                            if (!state.isAir() && !state.getCollisionShape(serverLevel, groundPos).isEmpty()) {
                                break;
                            }
                            groundPos = groundPos.below();
                        }

                        BlockState blockState = serverLevel.getBlockState(groundPos);

                        // Unlike the release ring's test, this one also matches dirt and grass
                        // blocks, so the wave breaks those too when they sit above the ground
                        // found.
                        Predicate<BlockState> isFlora = (state) ->
                                state.getBlock() instanceof BushBlock ||
                                        state.getBlock() instanceof FlowerBlock ||
                                        state.getBlock() instanceof TallGrassBlock ||
                                        state.getBlock() instanceof DoublePlantBlock ||
                                        state.is(BlockTags.FLOWERS) ||
                                        state.is(BlockTags.DIRT) ||
                                        state.is(BlockTags.GRASS_BLOCKS);

                        BlockPos abovePos = groundPos.above();
                        BlockState aboveState = serverLevel.getBlockState(abovePos);
                        // Checking the two blocks above the ground clears both halves of tall
                        // plants; destroyBlock with true drops their items.
                        if (!aboveState.isAir() && isFlora.test(aboveState)) {
                            serverLevel.destroyBlock(abovePos, true);
                        }

                        BlockPos upperPos = abovePos.above();
                        BlockState upperState = serverLevel.getBlockState(upperPos);
                        if (!upperState.isAir() && isFlora.test(upperState)) {
                            serverLevel.destroyBlock(upperPos, true);
                        }

                        // Sustained mode sends 8 dust particles per column instead of 12, since it
                        // strikes up to five columns at once.
                        serverLevel.sendParticles(
                                new BlockParticleOption(ParticleTypes.BLOCK, blockState),
                                groundPos.getX() + 0.5D, groundPos.getY() + 1.02D, groundPos.getZ() + 0.5D,
                                isSustainedMode ? 8 : 12, 0.3D, 0.05D, 0.3D, 0.04D
                        );

                        // Inflating the unit box at the ground block gives a region 2.2 blocks
                        // wide that runs from one block below it to two blocks above it.
                        AABB boundingBox = new AABB(groundPos).inflate(0.6D, 1.0D, 0.6D);
                        // The filter leaves out the user and any Animal, so the wave hurts only
                        // other living entities.
                        for (LivingEntity target : serverLevel.getEntitiesOfClass(LivingEntity.class, boundingBox, e -> {
                            if (e == player) return false;
                            if (e instanceof Animal) return false;
                            if (e instanceof TamableAnimal tamable && tamable.isTame()) return false;
                            return true;
                        })) {
                            // In sustained mode damage is scaled by 0.75, so level 0 deals 1.5
                            // instead of 2.
                            target.hurt(serverLevel.damageSources().playerAttack(player), damage * (isSustainedMode ? 0.75f : 1.0f));
                            // Adds a small upward push; needsSync marks the new velocity to be
                            // sent to clients.
                            target.setDeltaMovement(target.getDeltaMovement().add(0.0D, 0.08D, 0.0D));
                            target.needsSync = true;
                        }
                    }

                    // The explosion sound plays every 5 attack ticks, starting at tick 0.
                    if (attackTicks % 5 == 0) {
                        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                                SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, isSustainedMode ? 0.5f : 0.4f, 0.9f);
                    }

                    // The wave costs 1 durability every 20 attack ticks, starting with its first
                    // tick.
                    if (attackTicks % 20 == 0) {
                        stack.hurtAndBreak(1, serverLevel, player, item -> player.onEquippedItemBroken(item,
                                player.getUsedItemHand() == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND));
                        player.awardStat(Stats.ITEM_USED.get(this));
                    }
                }
            }
        }
    }

    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (entity instanceof Player player) {
            // Elapsed time is worked out the same way as in onUseTick, using the remaining time
            // passed in on release.
            int ticksElapsed = MAX_USE_DURATION - timeLeft;
            int earthquakeLevel = EnchantmentHelper.getItemEnchantmentLevel(
                    level.registryAccess().holderOrThrow(GeoEnchantments.EARTHQUAKE), stack);
            // Release needs its own hold length, 25 + 10 per level, so level 2 requires 45 ticks
            // to trigger the ring.
            int dynamicChargeTicks = 25 + (earthquakeLevel * 10);

            if (!level.isClientSide() && level instanceof ServerLevel serverLevel) {
                if (ticksElapsed < dynamicChargeTicks) {
                    // Letting go early only sets a 10-tick cooldown and produces no ring.
                    player.getCooldowns().addCooldown(stack, 10);
                } else {
                    // Fully charged release: shockwave ring around the player
                    player.getCooldowns().addCooldown(stack, 20);
                    // Ring damage grows by half a point per level: level 2 deals 4.0.
                    float ringDamage = 3.0f + (earthquakeLevel * 0.5f);

                    // Only plants match this test, so the ring never breaks dirt or grass blocks.
                    Predicate<BlockState> isFlora = (state) ->
                            state.getBlock() instanceof BushBlock ||
                                    state.getBlock() instanceof FlowerBlock ||
                                    state.getBlock() instanceof TallGrassBlock ||
                                    state.getBlock() instanceof DoublePlantBlock ||
                                    state.is(BlockTags.FLOWERS);

                    // Level 0 places 8 points 45 degrees apart at a radius of 2 blocks, and level
                    // 2 places 16 points at 3.5 blocks.
                    double baseRadius = 2.0 + (earthquakeLevel * 0.75);
                    int numPoints = 8 + (earthquakeLevel * 4);

                    for (int i = 0; i < numPoints; i++) {
                        double angle = i * (2 * Math.PI / numPoints);
                        double rx = player.getX() + Math.cos(angle) * baseRadius;
                        double rz = player.getZ() + Math.sin(angle) * baseRadius;

                        // Each ring point scans from 2 blocks above the feet down toward 5 blocks
                        // below for a solid block.
                        BlockPos ringGround = BlockPos.containing(rx, player.getY() + 2.0, rz);
                        while (ringGround.getY() > player.getY() - 5.0) {
                            BlockState state = serverLevel.getBlockState(ringGround);
                            if (!state.isAir() && !state.getCollisionShape(serverLevel, ringGround).isEmpty()) break;
                            ringGround = ringGround.below();
                        }

                        BlockState groundState = serverLevel.getBlockState(ringGround);
                        BlockPos ringAbove = ringGround.above();
                        BlockState ringAboveState = serverLevel.getBlockState(ringAbove);
                        if (!ringAboveState.isAir() && isFlora.test(ringAboveState)) {
                            serverLevel.destroyBlock(ringAbove, true);
                        }
                        BlockPos ringUpper = ringAbove.above();
                        BlockState ringUpperState = serverLevel.getBlockState(ringUpper);
                        if (!ringUpperState.isAir() && isFlora.test(ringUpperState)) {
                            serverLevel.destroyBlock(ringUpper, true);
                        }

                        serverLevel.sendParticles(
                                new BlockParticleOption(ParticleTypes.BLOCK, groundState),
                                ringGround.getX() + 0.5D, ringGround.getY() + 1.02D, ringGround.getZ() + 0.5D,
                                8, 0.25D, 0.05D, 0.25D, 0.03D
                        );
                    }

                    // The damage area is the player's bounding box grown by the ring radius plus
                    // 0.5 horizontally and 1.5 vertically, a box, so its corners reach beyond the
                    // ring.
                    double hitBoxRadius = baseRadius + 0.5D;
                    AABB closeBox = player.getBoundingBox().inflate(hitBoxRadius, 1.5D, hitBoxRadius);
                    // Only the user is excluded here, so animals caught in the ring are hurt and
                    // pushed.
                    for (LivingEntity target : serverLevel.getEntitiesOfClass(LivingEntity.class, closeBox, e -> e != player)) {
                        target.hurt(serverLevel.damageSources().playerAttack(player), ringDamage);
                        Vec3 pushDir = target.position().subtract(player.position()).normalize();
                        // The target's velocity is replaced, not added to, with a horizontal push
                        // away from the player plus a fixed 0.35 upward; at level 2 the horizontal
                        // strength is 0.8.
                        target.setDeltaMovement(pushDir.x * (0.6 + (earthquakeLevel * 0.1)), 0.35D, pushDir.z * (0.6 + (earthquakeLevel * 0.1)));
                        target.needsSync = true;
                    }

                    serverLevel.playSound(null, player.getX(), player.getY(), player.getZ(),
                            SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 0.7f, 0.85f);
                }
            }
            // Returns true for any player holder, whether or not the ring fired.
            return true;
        }
        return false;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // Reports a very long duration, so use continues until released or stopped by onUseTick.
        return MAX_USE_DURATION;
    }
}
