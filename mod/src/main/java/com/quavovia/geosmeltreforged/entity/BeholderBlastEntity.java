/*
 * Fires a slow, decelerating magic orb that lives for at most 100 ticks. Each tick it shrinks its
 * own motion, and every tenth tick the server pulses 0.5 magic damage to living entities within 6
 * blocks. A direct entity hit deals 6 damage. When the owner is a mob, both kinds of damage land
 * only on that mob's current target. Hitting a block removes the orb, and the client draws one
 * laser particle at its centre each tick.
 */
package com.quavovia.geosmeltreforged.entity;

import com.quavovia.geosmeltreforged.init.GeoEntities;
import com.quavovia.geosmeltreforged.init.GeoParticles;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.hurtingprojectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class BeholderBlastEntity extends AbstractHurtingProjectile {

    private static final int MAX_LIFETIME = 100;
    private int lifeTicks = 0;
    public final List<Vec3> activeZapTargets = new ArrayList<>();

    public BeholderBlastEntity(EntityType<? extends BeholderBlastEntity> type, Level level) {
        super(type, level);
    }

    public BeholderBlastEntity(Level level, LivingEntity shooter, Vec3 velocity) {
        // The base projectile gets zero launch movement. The given velocity only sets a direction,
        // rescaled to speed 0.15.
        super(GeoEntities.BEHOLDER_BLAST.get(), shooter, Vec3.ZERO, level);
        this.setDeltaMovement(velocity.normalize().scale(0.15));
    }

    @Override
    public void tick() {
        super.tick();

        // lifeTicks counts this entity's own ticks. At 100 the server discards it and both sides
        // skip the rest of the tick, so pulses happen at lifeTicks 10 through 90, nine at most.
        this.lifeTicks++;

        if (this.lifeTicks >= MAX_LIFETIME) {
            if (!this.level().isClientSide()) {
                this.discard();
            }
            return;
        }

        Vec3 currentMotion = this.getDeltaMovement();
        // Motion drops to 55% each tick on top of the base projectile's handling, for example
        // 0.15, then 0.0825, then about 0.045, so the orb nearly stops within a few ticks.
        this.setDeltaMovement(currentMotion.scale(0.55));

        if (!this.level().isClientSide() && this.lifeTicks % 10 == 0) {
            this.updateZapsAndDamage();
        }

        if (this.level().isClientSide()) {
            double centerY = this.getY(0.5);
            this.level().addParticle(GeoParticles.BEHOLDER_LASER.get(), this.getX(), centerY, this.getZ(), 0.0, 0.0, 0.0);
        }
    }


    private void updateZapsAndDamage() {
        // The cast holds because this is only called from the server branch of tick.
        ServerLevel serverLevel = (ServerLevel) this.level();
        double x = this.getX();
        double y = this.getY();
        double z = this.getZ();
        float radius = 6.0f;

        Entity owner = this.getOwner();

        // If a mob owner has no target, beholderTarget stays null and the filter below skips every
        // entity, so no pulse damage is dealt. A non-mob or missing owner pulses everyone except
        // the owner.
        LivingEntity beholderTarget = null;
        if (owner instanceof Mob mob) {
            beholderTarget = mob.getTarget();
        }

        // The query box is the orb's box grown by 6 on each side. The distance check below keeps
        // only entities whose position lies within 6 blocks, compared as 36 squared.
        List<LivingEntity> targets = serverLevel.getEntitiesOfClass(LivingEntity.class, this.getBoundingBox().inflate(radius));

        for (LivingEntity target : targets) {
            if (target == owner) continue;

            // A mob-fired blast only damages the mob's current target
            if (owner instanceof Mob && target != beholderTarget) continue;

            if (target.distanceToSqr(x, y, z) <= radius * radius) {
                target.hurt(this.damageSources().magic(), 0.5f);
            }
        }
    }

    /**
     * Returning true makes the orb selectable by hits and ray checks.
     */
    @Override
    public boolean isPickable() {
        return true;
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        // Direct hits follow the same target rule as pulses. Hitting an entity does not discard
        // the orb, so it keeps moving.
        if (!this.level().isClientSide() && result.getEntity() instanceof LivingEntity livingTarget) {
            Entity owner = this.getOwner();

            if (owner instanceof Mob mob) {
                if (livingTarget == mob.getTarget()) {
                    livingTarget.hurt(this.damageSources().magic(), 6.0f);
                }
            } else {
                livingTarget.hurt(this.damageSources().magic(), 6.0f);
            }
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult hitResult) {
        super.onHitBlock(hitResult);
        if (!this.level().isClientSide()) {
            this.discard();
        }
    }

    /**
     * Returning false keeps the base projectile tick from setting this orb on fire.
     */
    @Override
    protected boolean shouldBurn() {
        return false;
    }
}
