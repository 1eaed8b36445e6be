/*
 * Fires a purple magic projectile that draws trail particles on the client and bursts on impact on
 * the server. Hitting a living entity first deals 9 magic damage. Any hit, entity or block, then
 * removes the projectile and calls triggerExplosion at its last position. That method makes a
 * 1.3-power explosion that breaks no blocks, sends one flash particle and gives a small knockback
 * to living entities within 3 blocks of the impact point.
 */
package com.quavovia.geosmeltreforged.entity;

import com.quavovia.geosmeltreforged.init.GeoEntities;
import com.quavovia.geosmeltreforged.init.GeoParticles;

import java.util.List;

import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.hurtingprojectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class AberrationBlastEntity extends AbstractHurtingProjectile {

    public AberrationBlastEntity(EntityType<? extends AberrationBlastEntity> type, Level level) {
        super(type, level);
    }

    public AberrationBlastEntity(Level level, LivingEntity shooter, Vec3 velocity) {
        super(GeoEntities.ABERRATION_BLAST.get(), shooter, velocity, level);
    }

    @Override
    public void tick() {
        super.tick();
        // Trail particles are client-only: two are spawned at the current position every tick,
        // with zero motion.
        if (this.level().isClientSide()) {
            ColorParticleOption deepPurpleTrail = ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, 0.3137f, 0.0f, 0.2431f);
            this.level().addParticle(deepPurpleTrail, this.getX(), this.getY(), this.getZ(), 0.0, 0.0, 0.0);
            this.level().addParticle(GeoParticles.GALAXY_SPARKS.get(), this.getX(), this.getY(), this.getZ(), 0.0, 0.0, 0.0);
        }
    }

    /**
     * Returning true makes the blast selectable by hits and ray checks, so it can be struck rather
     * than passed through.
     */
    @Override
    public boolean isPickable() {
        return true;
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        if (!this.level().isClientSide()) {
            if (result.getEntity() instanceof LivingEntity livingTarget) {
                livingTarget.hurt(this.damageSources().magic(), 9.0f);
            }
            // The position is copied before discard so the explosion and knockback centre on the
            // impact point.
            double targetX = this.getX();
            double targetY = this.getY();
            double targetZ = this.getZ();

            this.discard();
            this.triggerExplosion(targetX, targetY, targetZ);
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult hitResult) {
        super.onHitBlock(hitResult);
        if (!this.level().isClientSide()) {
            double targetX = this.getX();
            double targetY = this.getY();
            double targetZ = this.getZ();

            this.discard();
            this.triggerExplosion(targetX, targetY, targetZ);
        }
    }

    private void triggerExplosion(double x, double y, double z) {
        // ExplosionInteraction.NONE gives explosion effects without destroying blocks, and no
        // source entity is passed.
        this.level().explode(null, x, y, z, 1.3f, Level.ExplosionInteraction.NONE);
        if (this.level() instanceof ServerLevel serverLevel) {
            ColorParticleOption lightPurpleFlash = ColorParticleOption.create(ParticleTypes.FLASH, 0.95f, 0.83f, 1.0f);
            serverLevel.sendParticles(lightPurpleFlash, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
            float radius = 3.0f;
            // The candidate box is a 6-block cube around the impact. The squared-distance test
            // below trims it to a sphere of radius 3, so an entity near a corner, about 5.2 blocks
            // away, is dropped.
            AABB targetBox = new AABB(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
            List<LivingEntity> targets = serverLevel.getEntitiesOfClass(LivingEntity.class, targetBox);
            DamageSource explosionDamage = this.damageSources().explosion(this, this.getOwner());

            for (LivingEntity target : targets) {
                double distanceSq = target.distanceToSqr(x, y, z);
                double maxDistanceSq = radius * radius;

                if (distanceSq <= maxDistanceSq) {
                    // This is the unit direction from the impact to the target. Only its x and z
                    // reach knockback, so a vertical offset does not change the push.
                    Vec3 knockbackVector = new Vec3(target.getX() - x, target.getY() - y, target.getZ() - z).normalize();

                    target.knockback(0.1, -knockbackVector.x, -knockbackVector.z, explosionDamage, 0.5f);
                }
            }
        }
    }

    /**
     * Returning false keeps the base projectile tick from setting this blast on fire.
     */
    @Override
    protected boolean shouldBurn() {
        return false;
    }
}
