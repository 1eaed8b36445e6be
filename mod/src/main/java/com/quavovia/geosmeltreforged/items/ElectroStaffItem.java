package com.quavovia.geosmeltreforged.items;

import com.quavovia.geosmeltreforged.init.GeoEnchantments;
import com.quavovia.geosmeltreforged.init.GeoParticles;
import com.quavovia.geosmeltreforged.init.GeoSmeltTags;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Charges for CHARGE_TICKS, then fires a chain-lightning volley every COOLDOWN_TICKS while the use
 * button stays held.
 */
public class ElectroStaffItem extends Item {
    private static final int COOLDOWN_TICKS = 20;
    /**
     * The use timer counts down from this value, so ticks elapsed are MAX_USE_DURATION minus the
     * remaining count.
     */
    private static final int MAX_USE_DURATION = 72000;
    
    // 2.75 seconds of charging before it will strike and release.
    private static final int CHARGE_TICKS = 55;

    public ElectroStaffItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Use continues until release, and all charging and firing happens in onUseTick.
        player.startUsingItem(hand);

        // Initial audio charge trigger
        if (level.isClientSide()) {
            // Passing the player on the client plays this start-up cue locally.
            level.playSound(player, player.getX(), player.getY(), player.getZ(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 0.5f, 1.5f);
        }

        return InteractionResult.CONSUME;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.BOW;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return MAX_USE_DURATION;
    }
    
    /**
     * Master filter function that excludes friendly entities (immune players, tamed pets and owned mobs)
     */
    private boolean isValidLightningTarget(Entity entity, Player caster) {
        // Base entity must be a living creature that is alive and isn't the caster
        if (!(entity instanceof LivingEntity target) || !target.isAlive() || target == caster) {
            return false;
        }

        // Player & armor check
        if (target instanceof Player) {
            // A player is excluded only in creative mode or with a full tagged armor set. Partial
            // sets do not protect.
            if (isImmuneToLightning(target)) {
                return false;
            }
        }

        // Tamed pet check
        if (target instanceof TamableAnimal pet && pet.isTame()) {
            return false;
        }

        // Owned mobs check
        if (target instanceof OwnableEntity ownable && ownable.getOwner() != null) {
            return false;
        }

        return true;
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int count) {
        if (!(entity instanceof Player player))
            return;

        // For example, a remaining count of 71945 gives 55 elapsed ticks, which is the first
        // firing tick.
        int ticksElapsed = MAX_USE_DURATION - count;

        // Charging (ticks 0 up to 54)
        if (ticksElapsed < CHARGE_TICKS) {
            // Client-side Visual Feedback: particles flickering at the staff tip
            if (level.isClientSide()) {
                ColorParticleOption electricBlue = ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, 0.2f, 0.6f, 1.0f);
                ColorParticleOption cyanSpark = ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, 0.4f, 0.9f, 1.0f);

                // The colour alternates every tick, so the tip flickers between the two options.
                ColorParticleOption activeParticle = (ticksElapsed % 2 == 0) ? electricBlue : cyanSpark;

                // Position tip relative to player's gaze for dynamic staff-holding effect
                Vec3 look = player.getLookAngle();
                double pX = player.getX() + look.x * 0.6 + (player.getRandom().nextDouble() - 0.5) * 0.15;
                double pY = player.getEyeY() - 0.2 + (player.getRandom().nextDouble() - 0.5) * 0.15;
                double pZ = player.getZ() + look.z * 0.6 + (player.getRandom().nextDouble() - 0.5) * 0.15;

                level.addParticle(activeParticle, pX, pY, pZ, 0.0, 0.0, 0.0);
            }

            // Periodic electrical hum sound played from the server
            if (!level.isClientSide() && ticksElapsed % 10 == 0) {
                // Pitch climbs with charge: tick 0 gives 0.5, and tick 50 gives 0.5 + 50/55 ≈
                // 1.41.
                level.playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.PLAYERS, 0.4f, 0.5f + (ticksElapsed / (float) CHARGE_TICKS));
            }
            return;
        }

        // Releasing (tick 55 onwards, firing every 20 ticks if held)
        int attackTicks = ticksElapsed - CHARGE_TICKS;
        // This fires at elapsed ticks 55, 75, 95 and so on. It runs only on the server, so damage
        // and durability apply once.
        if (attackTicks % COOLDOWN_TICKS == 0 && !level.isClientSide() && level instanceof ServerLevel serverLevel) {
            // Read the Zapping enchantment level
            Registry<Enchantment> enchantmentRegistry = serverLevel.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
            Holder<Enchantment> zappingHolder = enchantmentRegistry.getOrThrow(GeoEnchantments.ZAPPING);
            int zappingLevel = EnchantmentHelper.getItemEnchantmentLevel(zappingHolder, stack);

            // Query player-of-view ray trace
            HitResult rayTrace = this.getPlayerPOVHitResult(level, player, ClipContext.Fluid.NONE);
            LivingEntity primaryTarget = null;

            if (rayTrace.getType() == HitResult.Type.ENTITY) {
                Entity hitEntity = ((EntityHitResult) rayTrace).getEntity();
                if (hitEntity instanceof LivingEntity living) {
                    primaryTarget = living;
                }
            }

            // Fallback search if no direct entity was strictly hit (expanded by Chain Levels)
            if (primaryTarget == null) {
                // If the ray hits no entity, a wider line-of-sight search is used, for example 24
                // blocks at enchantment level 2.
                primaryTarget = getTargetInLineOfSight(player, 16.0 + (zappingLevel * 4.0));
            }

            if (primaryTarget != null) {
                level.playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.EVOKER_CAST_SPELL, SoundSource.PLAYERS, 1.0f, 0.8f);

                // Launch custom server-side particle rendering and chain hits
                executeChainLightning(serverLevel, player, primaryTarget, zappingLevel);

                // Consume durability and log usage
                stack.hurtAndBreak(1, serverLevel, player,
                        item -> player.onEquippedItemBroken(item,
                                player.getUsedItemHand() == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND
                                        : EquipmentSlot.OFFHAND));
                // A stat and durability are charged only on a hit. A miss costs nothing.
                player.awardStat(Stats.ITEM_USED.get(this));
            } else {
                // Miss sound
                level.playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.FIRE_EXTINGUISH, SoundSource.PLAYERS, 0.5f, 1.2f);
            }
        }
    }
    
    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (entity instanceof Player player) {
            int ticksElapsed = MAX_USE_DURATION - timeLeft;
            if (!level.isClientSide()) {
                // Configure different cooldown times depending on when they release
                if (ticksElapsed < CHARGE_TICKS) {
                    // Released while charging: 0.75s delay
                    player.getCooldowns().addCooldown(stack, 15);
                } else {
                    // Released after the release cycle triggered: full 1.0s cooldown
                    player.getCooldowns().addCooldown(stack, COOLDOWN_TICKS);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Checks if an entity wears a complete set of electro-immune armor (matched by item tags).
     * Creative-mode players are always immune.
     */
    private boolean isImmuneToLightning(LivingEntity entity) {
        // Player Creative Mode bypass
        if (entity instanceof Player player && player.getAbilities().instabuild) {
            return true;
        }
        
        ItemStack head = entity.getItemBySlot(EquipmentSlot.HEAD);
        // All four slots must carry their tag, and the first mismatch returns false.
        if (!head.is(GeoSmeltTags.ELECTRO_IMMUNE_HELMET)) {return false;}
        ItemStack chest = entity.getItemBySlot(EquipmentSlot.CHEST);
        if (!chest.is(GeoSmeltTags.ELECTRO_IMMUNE_CHESTPLATE)) {return false;}
        ItemStack legs = entity.getItemBySlot(EquipmentSlot.LEGS);
        if (!legs.is(GeoSmeltTags.ELECTRO_IMMUNE_LEGGINGS)) {return false;}
        ItemStack feet = entity.getItemBySlot(EquipmentSlot.FEET);
        if (!feet.is(GeoSmeltTags.ELECTRO_IMMUNE_BOOTS)) {return false;}
        
        return true;
    }
    
    private void drawParticleLine(ServerLevel level, double x1, double y1, double z1, double x2, double y2, double z2) {
        double distance = Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2) + Math.pow(z2 - z1, 2));
        double stepSize = 0.25;
        // Points are spaced 0.25 blocks apart, so a 4-block line gives 16 steps and 17 points,
        // both endpoints included.
        int totalSteps = (int) (distance / stepSize);

        for (int i = 0; i <= totalSteps; i++) {
            double ratio = (double) i / totalSteps;
            double px = x1 + (x2 - x1) * ratio;
            double py = y1 + (y2 - y1) * ratio;
            double pz = z1 + (z2 - z1) * ratio;

            // Vanilla electric spark particles along the line
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK, px, py, pz, 1, 0.02, 0.02, 0.02, 0.01);
            
            // Supplement with the custom electricity particles every few steps
            if (i % 3 == 0) {
                level.sendParticles(GeoParticles.ELECTRICITY.get(), px, py, pz, 1, 0.0, 0.0, 0.0, 0.0);
            }
        }
    }

    /**
     * Executes the chained hits. Jumps to unhit lightning rods within the radius first,
     * otherwise to the closest valid entity, then applies distributed damage along the chain.
     */
    private void executeChainLightning(ServerLevel level, Player caster, LivingEntity initialTarget, int zappingLevel) {
        List<LivingEntity> hitEntities = new ArrayList<>();
        List<BlockPos> hitRods = new ArrayList<>();
        
        // Default limit is 3 jumps, each enchantment level adds one more
        int maxBounces = 2 + (zappingLevel + 1);
        // At level 1 this gives 4 bounces, 4.5 base damage and a 3-block jump radius. At level 0
        // it gives 3, 2.5 and 2.
        float baseDamage = 2.5f + (zappingLevel * 2.0f);
        
        double radius = 2.0 + zappingLevel;
        // The chain starts at the caster's eye, so the first rod search is centred there.
        double originX = caster.getX();
        double originY = caster.getY() + caster.getEyeHeight();
        double originZ = caster.getZ();

        LivingEntity currentTarget = initialTarget;

        for (int i = 0; i < maxBounces; i++) {
            BlockPos currentOriginPos = BlockPos.containing(originX, originY, originZ);
            BlockPos closestRod = null;
            double closestRodDist = Double.MAX_VALUE;

            // Scan area sphere radius for unhit lightning rod blocks
            int bRadius = (int) Math.ceil(radius);
            // Scans a cube of side 2*ceil(radius)+1, which is 125 blocks at radius 2, and keeps
            // only rods inside the sphere.
            for (BlockPos targetPos : BlockPos.betweenClosed(currentOriginPos.offset(-bRadius, -bRadius, -bRadius), currentOriginPos.offset(bRadius, bRadius, bRadius))) {
                BlockState state = level.getBlockState(targetPos);
                if (state.is(BlockTags.LIGHTNING_RODS)) {
                    // betweenClosed reuses one mutable position, so positions must be made
                    // immutable before they are stored or compared.
                    if (!hitRods.contains(targetPos.immutable())) {
                        double dist = targetPos.distToCenterSqr(originX, originY, originZ);
                        if (dist < radius * radius && dist < closestRodDist) {
                            closestRodDist = dist;
                            closestRod = targetPos.immutable();
                        }
                    }
                }
            }

            // Prioritize chaining into a valid lightning rod before finding entities
            if (closestRod != null) {
                // A rod uses up a bounce and moves the origin, but it takes no damage and gets no
                // particle line.
                hitRods.add(closestRod);
                originX = closestRod.getX() + 0.5;
                originY = closestRod.getY() + 0.5;
                originZ = closestRod.getZ() + 0.5;
            } else {
                // If no rod is present, search for closest filtered entity
                if (currentTarget == null) {
                    AABB searchBox = new AABB(
                            originX - radius, originY - radius, originZ - radius,
                            originX + radius, originY + radius, originZ + radius
                    );
                    List<LivingEntity> candidates = level.getEntitiesOfClass(LivingEntity.class, searchBox,
                            entity -> !hitEntities.contains(entity) && entity != caster && isValidLightningTarget(entity, caster));
                    
                    if (!candidates.isEmpty()) {
                        LivingEntity closestMob = null;
                        double closestMobDist = Double.MAX_VALUE;
                        for (LivingEntity entity : candidates) {
                            double dist = entity.distanceToSqr(originX, originY, originZ);
                            if (dist < closestMobDist) {
                                closestMobDist = dist;
                                closestMob = entity;
                            }
                        }
                        currentTarget = closestMob;
                    }
                }

                if (currentTarget != null) {
                    hitEntities.add(currentTarget);
                    originX = currentTarget.getX();
                    // The next search is centred at the target's mid-height.
                    originY = currentTarget.getY() + currentTarget.getBbHeight() / 2.0;
                    originZ = currentTarget.getZ();
                    // The next bounce checks for rods again before searching for entities.
                    currentTarget = null; // Reset so the next cycle drops to search for rods
                } else {
                    // No candidates found anywhere nearby, exit execution scan sequence
                    break;
                }
            }
        }

        // A chain made only of rods deals no damage and draws nothing.
        if (hitEntities.isEmpty()) {
            return;
        }

        // Distribute damage across the hit targets
        originX = caster.getX();
        originY = caster.getY() + caster.getEyeHeight();
        originZ = caster.getZ();
        
        int totalTargetsCount = hitEntities.size();

        for (int i = 0; i < totalTargetsCount; i++) {
            LivingEntity target = hitEntities.get(i);
            double targetX = target.getX();
            double targetY = target.getY() + target.getBbHeight() / 2.0;
            double targetZ = target.getZ();

            // Spawn lightning tracing particle trail path
            drawParticleLine(level, originX, originY, originZ, targetX, targetY, targetZ);

            // Contextual even spreading dividing logic
            float finalDamage = calculateDistributedDamage(baseDamage, totalTargetsCount, i);

            // Strike target
            target.hurt(level.damageSources().mobAttack(caster), finalDamage);
            
            // Layered lightning sounds
            // Thunder rumble
            level.playSound(null, targetX, targetY, targetZ,
                    SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.WEATHER, 0.4f, 1.4f + level.getRandom().nextFloat() * 0.4f);

            // Sharp impact crackle
            level.playSound(null, targetX, targetY, targetZ,
                    SoundEvents.LIGHTNING_BOLT_IMPACT, SoundSource.WEATHER, 0.3f, 1.2f);
            
            // Jump current coordinate stream to next position
            originX = targetX;
            originY = targetY;
            originZ = targetZ;
        }
    }

    /**
     * Distributes damage equally matching mathematical hits-based ratio scaling:
     * 1 Entity -> 100%
     * 2 Entities -> 66.6% each
     * 3 Entities -> 33.3% each
     */
    private float calculateDistributedDamage(float baseDamage, int totalTargets, int targetIndex) {
        if (totalTargets == 1) {
            return baseDamage;
        }
        if (totalTargets == 2) {
            // Two targets each take two thirds of the base damage: 4.5 becomes 3.0 each.
            return Math.max(1.0f, baseDamage / 1.5f); // Average is exactly 2/3 (66.6% -> 1.5 divisions)
        }
        // Flat fractional split for 3 or more targets
        return Math.max(1.0f, baseDamage / totalTargets);
    }

    /**
     * Helper LOS vector traversal
     */
    private LivingEntity getTargetInLineOfSight(Player player, double maxDistance) {
        Vec3 eyePosition = player.getEyePosition();
        Vec3 lookVec = player.getLookAngle();
        // The line ends at the first block in the way, so nothing behind a wall is chosen.
        Vec3 traceEnd = player.level().clip(new ClipContext(eyePosition, eyePosition.add(lookVec.scale(maxDistance)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player)).getLocation();
        // The search box sweeps the caster's box along the look vector, padded by 1 block.
        AABB searchBox = player.getBoundingBox().expandTowards(lookVec.scale(maxDistance)).inflate(1.0);

        for (Entity entity : player.level().getEntities(player, searchBox, e -> isValidLightningTarget(e, player))) {
            AABB boundingBox = entity.getBoundingBox().inflate(0.5);
            // The contains check catches an entity whose box already encloses the eye, where the
            // segment clip would not report a hit.
            if (boundingBox.contains(eyePosition) || boundingBox.clip(eyePosition, traceEnd).isPresent()) {
                // Returns the first match in the entity list order, which is not necessarily the
                // nearest one.
                return (LivingEntity) entity;
            }
        }
        return null;
    }
}
