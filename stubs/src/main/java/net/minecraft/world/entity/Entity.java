// Stand-in for the host game (Minecraft), written from the mod's calls, not from the game's code.
package net.minecraft.world.entity;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Anything that lives in a level: position, rotation, motion, a box that collides with full
 * blocks, synced data, fire and freezing, saving and removal.
 */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final double EPSILON = 1.0E-7;

    private final EntityType<?> type;
    private Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected final RandomSource random = RandomSource.create();
    private UUID uuid = new UUID(random.nextLong(), random.nextLong());
    protected final SynchedEntityData entityData;
    private Vec3 position = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    public double xo;
    public double yo;
    public double zo;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private EntityDimensions dimensions;
    private AABB bb;
    private boolean onGround;
    public boolean horizontalCollision;
    public boolean verticalCollision;
    public boolean noPhysics;
    public int tickCount;
    /** Set when the server changed the motion itself, so clients must be told. */
    public boolean needsSync;
    public boolean blocksBuilding;
    public double fallDistance;
    @Nullable private RemovalReason removalReason;
    private int remainingFireTicks;
    private int ticksFrozen;
    protected boolean isInPowderSnow;
    private boolean noGravity;
    private boolean invisible;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        this.bb = dimensions.makeBoundingBox(Vec3.ZERO);
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        this.defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(ValueInput input);

    protected abstract void addAdditionalSaveData(ValueOutput output);

    public abstract boolean hurtServer(ServerLevel level, DamageSource source, float amount);

    public SynchedEntityData getEntityData() { return entityData; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return level.damageSources(); }

    // --- Position, size and rotation ---

    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public double getY(double heightScale) { return position.y + getBbHeight() * heightScale; }
    public BlockPos blockPosition() { return blockPosition; }
    public BlockPos getOnPos() { return BlockPos.containing(position.x, position.y - 0.2, position.z); }
    public float getEyeHeight() { return dimensions.eyeHeight(); }
    public double getEyeY() { return position.y + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }
    public float getBbHeight() { return dimensions.height(); }
    public AABB getBoundingBox() { return bb; }
    public void setBoundingBox(AABB bb) { this.bb = bb; }
    /**
     * Always standing in this stub. In Minecraft the pose is synced data, so crouching, swimming
     * or sleeping change it, and with it the size that refreshDimensions picks.
     */
    public Pose getPose() { return Pose.STANDING; }

    public EntityDimensions getDimensions(Pose pose) { return type.getDimensions(); }

    protected AABB makeBoundingBox() { return dimensions.makeBoundingBox(position); }

    public void refreshDimensions() {
        this.dimensions = getDimensions(getPose());
        setBoundingBox(makeBoundingBox());
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        this.blockPosition = BlockPos.containing(x, y, z);
        setBoundingBox(makeBoundingBox());
    }

    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    /** Places the entity with a rotation, as if it had always been there. */
    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        setOldPosAndRot();
    }

    public void setOldPosAndRot() {
        xo = getX();
        yo = getY();
        zo = getZ();
        yRotO = yRot;
        xRotO = xRot;
    }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public float getYRot(float partialTick) { return partialTick == 1.0F ? yRot : Mth.rotLerp(partialTick, yRotO, yRot); }
    public float getXRot(float partialTick) { return partialTick == 1.0F ? xRot : Mth.lerp(partialTick, xRotO, xRot); }

    public Vec3 getLookAngle() { return Vec3.directionFromRotation(getXRot(), getYRot()); }
    public Direction getDirection() { return Direction.fromYRot(getYRot()); }

    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }
    public double distanceToSqr(Entity other) { return position.distanceToSqr(other.position()); }
    public double distanceToSqr(double x, double y, double z) { return position.distanceToSqr(x, y, z); }

    // --- Motion ---

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public void push(double x, double y, double z) { setDeltaMovement(getDeltaMovement().add(x, y, z)); }

    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    protected double getDefaultGravity() { return 0.0; }
    public double getGravity() { return isNoGravity() ? 0.0 : getDefaultGravity(); }

    protected void applyGravity() {
        double gravity = getGravity();
        if (gravity != 0.0) setDeltaMovement(getDeltaMovement().add(0.0, -gravity, 0.0));
    }

    public float maxUpStep() { return 0.0F; }

    /** Adds an input, rotated by the entity's yaw and scaled to the given speed, to its motion. */
    public void moveRelative(float amount, Vec3 input) {
        double length = input.lengthSqr();
        if (length < 1.0E-7) return;
        Vec3 scaled = (length > 1.0 ? input.normalize() : input).scale(amount);
        float sin = Mth.sin(getYRot() * Mth.DEG_TO_RAD), cos = Mth.cos(getYRot() * Mth.DEG_TO_RAD);
        setDeltaMovement(getDeltaMovement().add(scaled.x * cos - scaled.z * sin, scaled.y, scaled.z * cos + scaled.x * sin));
    }

    /** Moves by delta, stopped by full blocks, stepping up ledges no higher than maxUpStep. */
    public void move(MoverType type, Vec3 delta) {
        if (noPhysics) {
            setPos(position.add(delta));
            horizontalCollision = verticalCollision = false;
            return;
        }
        // The MoverType is ignored, and only block boxes are collided here. Minecraft's move also
        // limits piston pushes by type and collides with the world border and with collidable
        // entities such as boats.
        Vec3 allowed = collide(getBoundingBox(), delta);
        float step = maxUpStep();
        boolean blockedSideways = Math.abs(allowed.x - delta.x) > EPSILON || Math.abs(allowed.z - delta.z) > EPSILON;
        boolean supported = onGround || (delta.y < 0 && Math.abs(allowed.y - delta.y) > EPSILON);
        if (step > 0 && blockedSideways && supported) {
            Vec3 up = collide(getBoundingBox(), new Vec3(0, step, 0));
            AABB raised = getBoundingBox().move(up);
            Vec3 across = collide(raised, new Vec3(delta.x, 0, delta.z));
            AABB moved = raised.move(across);
            Vec3 down = collide(moved, new Vec3(0, -up.y + Math.min(0, delta.y), 0));
            Vec3 stepped = up.add(across).add(down);
            if (stepped.horizontalDistanceSqr() > allowed.horizontalDistanceSqr() + EPSILON) allowed = stepped;
        }
        setPos(position.add(allowed));
        boolean xBlocked = Math.abs(allowed.x - delta.x) > EPSILON;
        boolean zBlocked = Math.abs(allowed.z - delta.z) > EPSILON;
        horizontalCollision = xBlocked || zBlocked;
        verticalCollision = Math.abs(allowed.y - delta.y) > EPSILON;
        boolean landed = verticalCollision && delta.y < 0;
        this.onGround = landed || (allowed.y > EPSILON && Math.abs(allowed.y) <= step && delta.y <= 0);
        Vec3 motion = getDeltaMovement();
        if (xBlocked || zBlocked || verticalCollision) {
            setDeltaMovement(xBlocked ? 0 : motion.x, verticalCollision ? 0 : motion.y, zBlocked ? 0 : motion.z);
        }
        if (this.onGround) {
            checkFallDamage(allowed.y, true, level.getBlockState(getOnPos()), getOnPos());
            fallDistance = 0;
        } else if (allowed.y < 0) {
            fallDistance -= allowed.y;
        }
    }

    private Vec3 collide(AABB box, Vec3 delta) {
        List<AABB> obstacles = level.getBlockCollisions(this, box.expandTowards(delta));
        double dy = delta.y;
        for (AABB o : obstacles) dy = clip(o, box, dy, 1);
        box = box.move(0, dy, 0);
        double dx = delta.x;
        for (AABB o : obstacles) dx = clip(o, box, dx, 0);
        box = box.move(dx, 0, 0);
        double dz = delta.z;
        for (AABB o : obstacles) dz = clip(o, box, dz, 2);
        return new Vec3(dx, dy, dz);
    }

    /** How far box may move along one axis before it touches obstacle. */
    private static double clip(AABB obstacle, AABB box, double distance, int axis) {
        double[] bMin = {box.minX, box.minY, box.minZ}, bMax = {box.maxX, box.maxY, box.maxZ};
        double[] oMin = {obstacle.minX, obstacle.minY, obstacle.minZ}, oMax = {obstacle.maxX, obstacle.maxY, obstacle.maxZ};
        for (int other = 0; other < 3; other++) {
            if (other != axis && (bMax[other] <= oMin[other] + EPSILON || bMin[other] >= oMax[other] - EPSILON)) return distance;
        }
        if (distance > 0 && bMax[axis] <= oMin[axis] + EPSILON) return Math.min(distance, oMin[axis] - bMax[axis]);
        if (distance < 0 && bMin[axis] >= oMax[axis] - EPSILON) return Math.max(distance, oMax[axis] - bMin[axis]);
        return distance;
    }

    /**
     * Empty in this stub, so landing never hurts. In Minecraft this method tracks falling, and on
     * landing it calls causeFallDamage and resets fallDistance; here move only counts and resets
     * fallDistance.
     */
    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
    }

    public boolean causeFallDamage(double fallDistance, float damageMultiplier, DamageSource source) { return false; }

    // --- Ticking ---

    public void tick() { baseTick(); }

    public void baseTick() {
        setOldPosAndRot();
        tickCount++;
        isInPowderSnow = false;
        if (isInWater()) remainingFireTicks = 0;
        if (remainingFireTicks > 0) {
            if (level instanceof ServerLevel serverLevel && remainingFireTicks % 20 == 0) {
                hurtServer(serverLevel, damageSources().onFire(), 1.0F);
            }
            remainingFireTicks--;
        }
    }

    // --- Surroundings ---

    /** True while the box overlaps a block holding water. */
    public boolean isInWater() {
        AABB box = getBoundingBox().deflate(0.001);
        for (BlockPos pos : BlockPos.betweenClosed(BlockPos.containing(box.minX, box.minY, box.minZ), BlockPos.containing(box.maxX, box.maxY, box.maxZ))) {
            if (level.getFluidState(pos).is(Fluids.WATER)) return true;
        }
        return false;
    }

    public BlockState getInBlockState() { return level.getBlockState(blockPosition()); }
    public BlockState getBlockStateOn() { return level.getBlockState(getOnPos()); }
    /**
     * A fixed false in this stub; in Minecraft it is true while the entity rides a vehicle.
     */
    public boolean isPassenger() { return false; }
    public boolean isSpectator() { return false; }
    public boolean isPickable() { return false; }
    public boolean isAttackable() { return true; }
    public boolean canBeHitByProjectile() { return isAlive() && isPickable(); }
    /**
     * A plain field in this stub. Minecraft keeps invisibility in a synced entity flag so that
     * clients learn of it; here it is not synced.
     */
    public boolean isInvisible() { return invisible; }
    public void setInvisible(boolean invisible) { this.invisible = invisible; }

    // --- Fire and freezing ---

    public void igniteForSeconds(float seconds) { setRemainingFireTicks(Math.max(remainingFireTicks, Mth.floor(seconds * 20.0F))); }
    public void setRemainingFireTicks(int ticks) { this.remainingFireTicks = ticks; }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public boolean isOnFire() { return remainingFireTicks > 0; }
    public void extinguishFire() { remainingFireTicks = 0; }
    public boolean displayFireAnimation() { return isOnFire() && !isSpectator(); }
    public int getTicksFrozen() { return ticksFrozen; }
    public void setTicksFrozen(int ticks) { this.ticksFrozen = ticks; }
    public int getTicksRequiredToFreeze() { return 140; }
    public void setIsInPowderSnow(boolean inPowderSnow) { this.isInPowderSnow = inPowderSnow; }

    // --- Damage, sounds and events ---

    /** Damage dealt on the server goes through hurtServer; on a client it does nothing. */
    public final boolean hurt(DamageSource source, float amount) {
        return level instanceof ServerLevel serverLevel && hurtServer(serverLevel, source, amount);
    }

    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (sound != null) level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
    }

    public void handleEntityEvent(byte id) {
    }

    public Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity serverEntity) {
        return new ClientboundAddEntityPacket(this, serverEntity);
    }

    // --- Removal ---

    public boolean isAlive() { return !isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }
    /**
     * This stub only records the first reason. Minecraft's removal also tells the level, which
     * then drops the entity from ticking and tracking.
     */
    public void remove(RemovalReason reason) { if (removalReason == null) removalReason = reason; }
    public void discard() { remove(RemovalReason.DISCARDED); }

    // --- Saving ---

    public void saveWithoutId(ValueOutput output) {
        // These keys are the stub's own. Minecraft saves position, motion and rotation as lists
        // under Pos, Motion and Rotation, and the UUID as an int array, so saved data does not
        // match.
        output.putDouble("X", getX());
        output.putDouble("Y", getY());
        output.putDouble("Z", getZ());
        output.putDouble("MotionX", deltaMovement.x);
        output.putDouble("MotionY", deltaMovement.y);
        output.putDouble("MotionZ", deltaMovement.z);
        output.putFloat("YRot", yRot);
        output.putFloat("XRot", xRot);
        output.putInt("Fire", remainingFireTicks);
        output.putInt("TicksFrozen", ticksFrozen);
        output.putBoolean("NoGravity", noGravity);
        output.putString("UUID", uuid.toString());
        addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        setPos(input.getDoubleOr("X", 0), input.getDoubleOr("Y", 0), input.getDoubleOr("Z", 0));
        setDeltaMovement(input.getDoubleOr("MotionX", 0), input.getDoubleOr("MotionY", 0), input.getDoubleOr("MotionZ", 0));
        setYRot(input.getFloatOr("YRot", 0));
        setXRot(input.getFloatOr("XRot", 0));
        setOldPosAndRot();
        remainingFireTicks = input.getIntOr("Fire", 0);
        ticksFrozen = input.getIntOr("TicksFrozen", 0);
        noGravity = input.getBooleanOr("NoGravity", false);
        uuid = UUID.fromString(input.getStringOr("UUID", uuid.toString()));
        readAdditionalSaveData(input);
    }

    @Override public String toString() {
        return getClass().getSimpleName() + "#" + id + position;
    }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, CHANGED_DIMENSION
    }
}
