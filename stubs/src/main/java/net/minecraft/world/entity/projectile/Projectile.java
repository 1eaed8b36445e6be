// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Something fired or thrown: it has an owner it does not hit until it has flown clear of it. */
public abstract class Projectile extends Entity {
    @Nullable private Entity owner;
    @Nullable private UUID ownerId;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(@Nullable Entity owner) {
        this.owner = owner;
        this.ownerId = owner == null ? null : owner.getUUID();
    }

    /**
     * Gives only the entity passed to setOwner, so after loading from save data it stays null; the
     * game looks the owner up by its stored UUID.
     */
    @Nullable public Entity getOwner() { return owner; }

    @Override
    public void tick() {
        if (!leftOwner) leftOwner = owner == null || !owner.getBoundingBox().inflate(1.0).intersects(getBoundingBox());
        super.tick();
    }

    protected boolean canHitEntity(Entity target) {
        if (!target.canBeHitByProjectile() || target == this) return false;
        return owner == null || leftOwner || target != owner;
    }

    /** Launches along (x, y, z) at the given speed, spread by the inaccuracy, and faces that way. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 motion = new Vec3(x, y, z).normalize()
                .add(random.nextGaussian() * 0.0075 * inaccuracy, random.nextGaussian() * 0.0075 * inaccuracy, random.nextGaussian() * 0.0075 * inaccuracy)
                .scale(velocity);
        setDeltaMovement(motion);
        setYRot((float) (Mth.atan2(motion.x, motion.z) * Mth.RAD_TO_DEG));
        setXRot((float) (Mth.atan2(motion.y, motion.horizontalDistance()) * Mth.RAD_TO_DEG));
        yRotO = getYRot();
        xRotO = getXRot();
    }

    /** Shoots the way a shooter faces, carrying the shooter's own motion. */
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        Vec3 direction = Vec3.directionFromRotation(xRot + roll, yRot);
        shoot(direction.x, direction.y, direction.z, velocity, inaccuracy);
        Vec3 carried = shooter.getDeltaMovement();
        setDeltaMovement(getDeltaMovement().add(carried.x, shooter.onGround() ? 0.0 : carried.y, carried.z));
    }

    protected void updateRotation() {
        Vec3 motion = getDeltaMovement();
        if (motion.lengthSqr() < 1.0E-7) return;
        // Turns straight to the new heading; the game eases from the previous rotation toward it.
        setXRot((float) (Mth.atan2(motion.y, motion.horizontalDistance()) * Mth.RAD_TO_DEG));
        setYRot((float) (Mth.atan2(motion.x, motion.z) * Mth.RAD_TO_DEG));
    }

    protected void onHit(HitResult result) {
        if (result.getType() == HitResult.Type.ENTITY) {
            onHitEntity((EntityHitResult) result);
        } else if (result.getType() == HitResult.Type.BLOCK) {
            onHitBlock((BlockHitResult) result);
        }
    }

    protected void onHitEntity(EntityHitResult result) {}

    protected void onHitBlock(BlockHitResult result) {}

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        if (ownerId != null) output.putString("Owner", ownerId.toString());
        output.putBoolean("LeftOwner", leftOwner);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        String id = input.getStringOr("Owner", null);
        ownerId = id == null ? null : UUID.fromString(id);
        leftOwner = input.getBooleanOr("LeftOwner", false);
    }
}
