/*
 * Fires a short-lived flame projectile whose soul flag and heat are synced data, so the client can
 * scale its particle trail while the server handles lifetime and impact. Gravity pulls it down
 * each tick, and the server discards it once its tick count reaches lifeSpan. A server-side entity
 * hit or block hit runs triggerAoEAndDamage once and then discards the flame. That method places
 * one fire block near the impact and registers it with TemporaryFirePlacer. It then hurts and
 * ignites living entities within 1.5 blocks, skipping the shooter and tamed animals.
 */
package com.quavovia.geosmeltreforged.entity;

import com.quavovia.geosmeltreforged.events.TemporaryFirePlacer;
import com.quavovia.geosmeltreforged.init.GeoEntities;
import com.quavovia.geosmeltreforged.init.GeoParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ShotFlameEntity extends ThrowableProjectile {

    /**
     * Both values are registered in defineSynchedData with defaults false and 0.1, so they are
     * readable on the client, where the particle code uses them.
     */
    private static final EntityDataAccessor<Boolean> DATA_IS_SOUL = SynchedEntityData.defineId(ShotFlameEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Float> DATA_HEAT = SynchedEntityData.defineId(ShotFlameEntity.class, EntityDataSerializers.FLOAT);

    /**
     * Checked only on the server against tickCount, so a flame that hits nothing is discarded once
     * tickCount reaches 125.
     */
    private int lifeSpan = 125; // Max flight time

    /**
     * Registry constructor: the owner is unset and the synced data keeps its defaults of not soul
     * and heat 0.1.
     */
    public ShotFlameEntity(EntityType<? extends ThrowableProjectile> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Places the flame at the shooter but sets no velocity, so the caller must give it motion
     * after construction.
     */
    public ShotFlameEntity(Level level, LivingEntity shooter, boolean isSoul) {
        super(GeoEntities.FLAME.get(), level);
        this.setOwner(shooter);
        // Spawn slightly below eye level
        this.setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
        this.entityData.set(DATA_IS_SOUL, isSoul);
        // Writes 0.1 directly, which matches the lower bound that setHeat enforces.
        this.entityData.set(DATA_HEAT, 0.1f); // Base heat
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_IS_SOUL, false);
        builder.define(DATA_HEAT, 0.1f);
    }

    public boolean isSoul() {
        return this.entityData.get(DATA_IS_SOUL);
    }

    public void setHeat(float heat) {
        // Clamps to a floor of 0.1, so setHeat(0) or any negative value stores 0.1.
        this.entityData.set(DATA_HEAT, Math.max(0.1f, heat));
    }
    
    public float getHeat() {
        return this.entityData.get(DATA_HEAT);
    }

    @Override
    protected double getDefaultGravity() {
        // Vertical speed lost per tick.
        return 0.05;
    }

    @Override
    public void tick() {
        super.tick();

        if (this.level().isClientSide()) {
            boolean soul = this.isSoul();
            float heat = this.getHeat();
            
            // Advanced particle effect on client
            Vec3 vel = this.getDeltaMovement();
            
            // With heat 0.1, (int)0.2 is 0, giving 2 particles per tick; with heat 1.5, 2 + 3
            // gives 5.
            int particleCount = 2 + (int)(heat * 2.0f);
            for (int i = 0; i < particleCount; i++) {
                // Each particle is offset by up to half of (0.2 + heat * 0.1) on each axis, so
                // heat 1.0 spreads particles ±0.15 around the flame.
                double pX = this.getX() + (this.random.nextDouble() - 0.5) * (0.2 + heat * 0.1);
                double pY = this.getY() + (this.random.nextDouble() - 0.5) * (0.2 + heat * 0.1);
                double pZ = this.getZ() + (this.random.nextDouble() - 0.5) * (0.2 + heat * 0.1);
                
                // The particle drift follows the flame's own velocity: heat 0.1 gives 0.2 * 0.55 =
                // 0.11 of it, heat 1.0 gives 0.2.
                double speedMultiplier = 0.2 * (0.5 + heat * 0.5);

                // Each soul iteration adds two particles (soul flame plus a half-speed smoke
                // cloud); a normal iteration adds three.
                if (soul) {
                    this.level().addParticle(ParticleTypes.SOUL_FIRE_FLAME, pX, pY, pZ, vel.x * speedMultiplier, vel.y * speedMultiplier, vel.z * speedMultiplier);
                    this.level().addParticle(GeoParticles.SMOKE_CLOUD.get(), pX, pY, pZ, vel.x * (speedMultiplier * 0.5), vel.y * (speedMultiplier * 0.5), vel.z * (speedMultiplier * 0.5));
                } else {
                    this.level().addParticle(ParticleTypes.FLAME, pX, pY, pZ, vel.x * speedMultiplier, vel.y * speedMultiplier, vel.z * speedMultiplier);
                    this.level().addParticle(ParticleTypes.SMOKE, pX, pY, pZ, vel.x * speedMultiplier, vel.y * speedMultiplier, vel.z * speedMultiplier);
                    this.level().addParticle(GeoParticles.SMOKE_CLOUD.get(), pX, pY, pZ, vel.x * (speedMultiplier * 0.5), vel.y * (speedMultiplier * 0.5), vel.z * (speedMultiplier * 0.5));
                }
            }
        } else {
            if (this.tickCount >= this.lifeSpan) {
                this.discard();
            }
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        // The discard right after the AoE sets isRemoved, which is what stops onHit from running
        // the AoE a second time.
        if (!this.level().isClientSide() && this.level() instanceof ServerLevel serverLevel) {
            
            triggerAoEAndDamage(serverLevel);
            this.discard();
        }
    }
    
    @Override
    protected void onHit(HitResult result) {
        // The parent dispatches to onHitEntity for entity hits before the code below runs.
        super.onHit(result);
        // An entity hit was already handled by onHitEntity, which removed the flame.
        if (!this.isRemoved() && !this.level().isClientSide() && this.level() instanceof ServerLevel serverLevel) {
            
            triggerAoEAndDamage(serverLevel);
            this.discard();
        }
    }
    
    /**
     * Picks a fire position, places a temporary fire, then damages every matching living entity in
     * the box; every amount scales with heat.
     */
    private void triggerAoEAndDamage(ServerLevel serverLevel) {
        Entity shooter = this.getOwner();
        boolean soul = this.isSoul();
        float heat = this.getHeat();
        
        // Extends the flame's own box by 1.5 blocks on each side.
        AABB aoeBox = this.getBoundingBox().inflate(1.5D);

        // Calculate best block to place fire on
        BlockPos centerPos = this.blockPosition();
        BlockPos targetPos = centerPos;

        // The flame's block is kept when it is empty and the block below is solid. If both it and
        // the block below fail, it scans down through empty blocks to the first non-empty block,
        // e.g. flame at y=70 over ground at y=64 gives y=65. The scan stops at the world's minimum
        // Y.
        if (serverLevel.isEmptyBlock(targetPos) || !serverLevel.getBlockState(targetPos.below()).isSolid()) {
            if (serverLevel.isEmptyBlock(targetPos.below()) || !serverLevel.getBlockState(targetPos.below()).isSolid()) {
                BlockPos.MutableBlockPos mutablePos = centerPos.mutable();
                while (mutablePos.getY() > serverLevel.getMinY() && serverLevel.isEmptyBlock(mutablePos)) {
                    mutablePos.move(0, -1, 0);
                }
                if (serverLevel.getBlockState(mutablePos).isSolid()) {
                    targetPos = mutablePos.above();
                }
            }
        }

        // Fire is placed only on an empty block with solid ground below; otherwise no fire is
        // placed, but the damage below still applies.
        if (serverLevel.isEmptyBlock(targetPos) && serverLevel.getBlockState(targetPos.below()).isSolid()) {
            // heat 0.1 gives (int)2, raised to 10 ticks; heat 2.0 gives 40 ticks.
            int fireTicks = Math.max(10, (int)(20 * heat));
            if (soul) {
                // Flag 3 notifies neighbours and sends the change to clients.
                serverLevel.setBlock(targetPos, Blocks.SOUL_FIRE.defaultBlockState(), 3);
                TemporaryFirePlacer.addFire(serverLevel, targetPos, fireTicks);
            } else {
                serverLevel.setBlock(targetPos, Blocks.FIRE.defaultBlockState(), 3);
                TemporaryFirePlacer.addFire(serverLevel, targetPos, fireTicks);
            }
        }

        // Evaluate damage in AOE
        float damageMultiplier = Math.max(0.5f, heat);
        // The multiplier has a floor of 0.5, so base heat 0.1 deals 2.0 as soul and 1.5 as normal,
        // while heat 2.0 deals 8.0 and 6.0.
        float damage = (soul ? 4.0f : 3.0f) * damageMultiplier;

        // The shooter (possibly null) and tamed animals are filtered out; every other living
        // entity touching the box is hit.
        for (LivingEntity entity : serverLevel.getEntitiesOfClass(LivingEntity.class, aoeBox, e -> {
            if (e == shooter) return false;
            if (e instanceof TamableAnimal tamable && tamable.isTame()) return false;
            return true;
        })) {
            if (soul) {
                // Soul Flame Effect
                entity.hurt(serverLevel.damageSources().magic(), damage);
                // Slowness amplifier 1 lasts 40 * multiplier ticks, e.g. 20 ticks at base heat;
                // the two true flags mark it ambient and visible.
                entity.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, (int)(40 * damageMultiplier), 1, true, true));
                // Burn time has a floor of 2 seconds: heat 1.0 gives 6, base heat gives 2.
                entity.igniteForSeconds(Math.max(2, (int)(6 * heat)));
            } else {
                // Standard Flame Effect
                if (shooter instanceof Player p) {
                    // Only a player shooter is credited via playerAttack; any other or missing
                    // shooter falls back to the inFire source.
                    entity.hurt(serverLevel.damageSources().playerAttack(p), damage);
                } else {
                    entity.hurt(serverLevel.damageSources().inFire(), damage);
                }
                // Shorter burn than the soul branch: heat 1.0 gives 4 seconds, with the same
                // 2-second floor.
                entity.igniteForSeconds(Math.max(2, (int)(4 * heat)));
            }
        }
    }
}
