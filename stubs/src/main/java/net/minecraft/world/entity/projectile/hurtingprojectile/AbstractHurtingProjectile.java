// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import javax.annotation.Nullable;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

/** A fireball-like projectile: flies straight by its motion, with no gravity or drag. */
public abstract class AbstractHurtingProjectile extends Projectile {
    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    /** Starts at the owner's eyes facing as the owner does; an ownerless one starts where it is put. */
    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, @Nullable LivingEntity owner, net.minecraft.world.phys.Vec3 movement, Level level) {
        this(type, level);
        setOwner(owner);
        if (owner != null) snapTo(owner.getX(), owner.getEyeY() - 0.1, owner.getZ(), owner.getYRot(), owner.getXRot());
        setDeltaMovement(movement);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    protected boolean shouldBurn() { return true; }

    @Override
    public boolean isPickable() { return true; }

    @Override
    public void tick() {
        super.tick();
        HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hit.getType() != HitResult.Type.MISS) onHit(hit);
        if (!isAlive()) return;
        setPos(position().add(getDeltaMovement()));
        updateRotation();
        if (shouldBurn()) igniteForSeconds(1.0F);
    }
}
