/*
 * Thrown projectile that carries a block state used only for its break particles. The owner-taking
 * constructor sets the thrower and the block. On the server, an entity hit deals fixed damage
 * credited to the thrower; any hit then sprays the block's particles and removes the projectile.
 */
package com.quavovia.geosmeltreforged.entity;

import com.quavovia.geosmeltreforged.init.GeoEntities;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * A chunk of a block thrown in an arc. It hurts the entity it strikes, crediting its thrower,
 * and on any hit bursts into its block's particles and is gone.
 */
public class ThrownBlockProjectile extends ThrowableProjectile {
    /**
     * Fixed damage of 4 health points, two hearts, whatever block is thrown.
     */
    private static final float DAMAGE = 4.0f;

    /**
     * Stone is used when the type-only constructor makes the projectile, since that path is given
     * no block.
     */
    private BlockState blockState = Blocks.STONE.defaultBlockState();

    public ThrownBlockProjectile(EntityType<? extends ThrownBlockProjectile> type, Level level) {
        super(type, level);
    }

    public ThrownBlockProjectile(Level level, LivingEntity owner, double x, double y, double z, BlockState blockState) {
        // Gets its type from GeoEntities.THROWN_BLOCK, so that entity type must be registered
        // before this constructor is called.
        super(GeoEntities.THROWN_BLOCK.get(), x, y, z, level);
        this.setOwner(owner);
        this.blockState = blockState;
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        if (!this.level().isClientSide()) {
            // The damage source names both the projectile and its owner, so the hurt mob can
            // credit the thrower.
            result.getEntity().hurt(this.damageSources().thrown(this, this.getOwner()), DAMAGE);
        }
    }

    @Override
    protected void onHit(HitResult result) {
        // super.onHit passes entity hits on to onHitEntity, so the damage lands before the
        // particles and discard below.
        super.onHit(result);
        if (this.level() instanceof ServerLevel serverLevel) {
            // Sends 12 block particles spread 0.2 on each axis at speed 0.1; the server removes
            // the projectile, and clients drop it when they learn of the removal.
            serverLevel.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, blockState),
                    this.getX(), this.getY(), this.getZ(), 12, 0.2, 0.2, 0.2, 0.1);
            this.discard();
        }
    }
}
